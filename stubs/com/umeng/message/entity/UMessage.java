// Stand-in for Umeng push's UMessage: a push message read from its JSON form
// {"display_type":..., "body":{"title","ticker","text","after_open","url","sound",
// "play_sound","play_vibrate","play_lights"}, "extra":{...}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String AFTER_OPEN_GO_APP = "go_app";
    public static final String AFTER_OPEN_GO_URL = "go_url";
    public static final String AFTER_OPEN_GO_CUSTOM = "go_custom";

    public String display_type;
    public String title;
    public String ticker;
    public String text;
    public String after_open;
    public String url;
    public String sound;
    public boolean play_sound;
    public boolean play_vibrate;
    public boolean play_lights;
    public Map<String, String> extra;
    private final JSONObject raw;

    /**
     * This stub has no msg_id or custom field and never reads them, while Umeng's UMessage has
     * both and fills them from the message JSON.
     */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        display_type = json.optString("display_type", null);
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = new JSONObject();
        title = body.optString("title", null);
        ticker = body.optString("ticker", null);
        text = body.optString("text", null);
        after_open = body.optString("after_open", null);
        url = body.optString("url", null);
        sound = body.optString("sound", null);
        play_sound = body.optBoolean("play_sound", true);
        play_vibrate = body.optBoolean("play_vibrate", true);
        play_lights = body.optBoolean("play_lights", true);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, ex.getString(k));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
