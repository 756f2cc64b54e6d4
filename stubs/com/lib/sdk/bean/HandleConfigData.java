/*
 * Stand-in for the camera SDK's config JSON helper com.lib.sdk.bean.HandleConfigData: builds the
 * JSON the device takes ({"Name": n, "SessionID": s, n: bean}) and parses a device reply into
 * beans (an object, or a list when the named item is an array).
 */
package com.lib.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HandleConfigData<T> {
    private Object obj;

    public static String getSendData(String name, String sessionId, Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Name", name);
        map.put("SessionID", sessionId);
        map.put(name, bean);
        return JSON.toJSONString(map);
    }

    /** Parses the item the reply names ("Name") into cls; false when there is none. */
    @SuppressWarnings("unchecked")
    public boolean getDataObj(String json, Class<?> cls) {
        obj = null;
        try {
            JSONObject root = JSON.parseObject(json);
            if (root == null) {
                return false;
            }
            String name = root.getString("Name");
            Object item = name == null ? null : root.get(name);
            if (item instanceof JSONArray) {
                obj = new ArrayList<>(((JSONArray) item).toJavaList(cls));
            } else if (item instanceof JSONObject) {
                obj = ((JSONObject) item).toJavaObject(cls);
            }
        } catch (JSONException e) {
            obj = null;
        }
        return obj != null;
    }

    @SuppressWarnings("unchecked")
    public T getObj() {
        return (T) obj;
    }
}
