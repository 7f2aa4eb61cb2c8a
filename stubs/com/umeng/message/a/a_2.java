// Stand-in for Umeng push's message (UMessage) under its obfuscated name a_2: the fields read from
// the push payload, either {"display_type":..,"body":{..}} or the body object itself.
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {

    public static final String DISPLAY_NOTIFICATION = "notification";
    public static final String DISPLAY_CUSTOM = "custom";

    public final String msgId;
    /** notification or custom */
    public final String displayType;
    /** what a click does: go_app or go_custom */
    public final String afterOpen;
    /** title */
    public final String l;
    /** text */
    public final String m;
    /** custom content */
    public final String s;
    /** builder id (notification layout) */
    public final int y;

    public a_2(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = json;
        msgId = json.optString("msg_id", "");
        displayType = json.optString("display_type", DISPLAY_NOTIFICATION);
        afterOpen = body.optString("after_open", "go_app");
        l = body.optString("title", "");
        m = body.optString("text", "");
        s = body.optString("custom", "");
        y = body.optInt("builder_id", 0);
    }
}
