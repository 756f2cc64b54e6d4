/*
 * Checks that GsonUtils fills a PlayerWebBean from a JSON object, nested device list included, and
 * builds a typed list from a JSON array.
 */
package com.lanrirex.kosapp.retrofit;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.lanrirex.kosapp.bean.AreaCodeBean;
import com.lanrirex.kosapp.bean.player.PlayerWebBean;

import java.util.List;

import org.junit.Test;

public class GsonUtilsTest {

    @Test
    public void parsesAnObjectAndAList() {
        PlayerWebBean bean = GsonUtils.parseJSON(
                "{\"index\":1,\"list\":[{\"id\":\"7\",\"monitorPort\":\"554\"},{\"id\":\"8\"}]}", PlayerWebBean.class);
        assertEquals(1, bean.index);
        assertEquals("554", bean.list.get(0).monitorPort);
        assertEquals("8", bean.list.get(1).id);
        // The anonymous TypeToken subclass keeps the List element type, which a plain class
        // literal cannot express.
        List<AreaCodeBean.AreaCodeListBean> codes = GsonUtils.parseJSONArray(
                "[{\"name\":\"中国\",\"areaCode\":\"86\"}]", new TypeToken<List<AreaCodeBean.AreaCodeListBean>>() { }.getType());
        assertEquals("86", codes.get(0).areaCode);
    }
}
