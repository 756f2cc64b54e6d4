/*
 * Reads an alarm-center JSON reply with fastjson and pulls out the entries of its
 * AlarmCenter.Body.Date array, each mapped to a CloudDate holding a time string. One method turns
 * them into a lookup map keyed by dashless time, and the other returns the raw list. Both return
 * null on blank input, on a missing AlarmCenter, Body or Date key, or after a JSONException.
 */
package com.lib.sdk.bean.cloudmedia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lib.sdk.bean.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CloudMediaDatesBean {

    /**
     * Builds a set-like map in which every non-blank time becomes a key with its dashes removed
     * and the value true, so duplicate dates collapse into one key.
     */
    public  HashMap<Object, Boolean> parseJson(String jsonStr) {
        try{
            if(StringUtils.isStringNULL(jsonStr)) return null;
            JSONObject mainObject =  JSON.parseObject(jsonStr);
            if(mainObject == null) return null;
            JSONObject centerObject = mainObject.getJSONObject("AlarmCenter");
            if(centerObject == null) return null;
            if(centerObject.containsKey("Body")){
                JSONObject bodyObject = centerObject.getJSONObject("Body");
                if(bodyObject.containsKey("Date")){
                    //判断是否存在
                    Object dateObj = bodyObject.get("Date");
                    // The class-name check accepts only a fastjson JSONArray, so a Date given as
                    // an object, string or number yields null instead of reaching parseArray.
                    if(dateObj == null || !dateObj.getClass().getName().equals("com.alibaba.fastjson.JSONArray")){
                        return null;
                    }
                    HashMap<Object, Boolean> datesMapList = new HashMap<>();
                    // The array is serialized back to text with getString and parsed again into
                    // CloudDate objects.
                    List<CloudDate> datesList = JSON.parseArray(bodyObject.getString("Date"), CloudDate.class);
                    CloudDate cloudDate;
                    for (int i = 0; i != datesList.size(); i++) {
                        cloudDate = datesList.get(i);
                        // Entries with a blank time are skipped rather than stored under an empty
                        // key.
                        if(StringUtils.isStringNULL(cloudDate.getTime())) continue;
                        datesMapList.put(cloudDate.getTime().replace("-", ""), true);
                    }
                    return datesMapList;
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Date entries unfiltered, without parseJson's array-type check or blank-time
     * skip, so callers handle blank times themselves.
     */
    public List<CloudDate> parseJsonV2(String jsonStr) {
        try{
            if(StringUtils.isStringNULL(jsonStr)) return null;
            JSONObject mainObject =  JSON.parseObject(jsonStr);
            if(mainObject == null) return null;
            JSONObject centerObject = mainObject.getJSONObject("AlarmCenter");
            if(centerObject == null) return null;
            if(centerObject.containsKey("Body")){
                JSONObject bodyObject = centerObject.getJSONObject("Body");
                if(bodyObject.containsKey("Date")){
                    return JSON.parseArray(bodyObject.getString("Date"), CloudDate.class);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One element of the Date array, of which only the time string is read.
     */
    public static class CloudDate {
        public String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
