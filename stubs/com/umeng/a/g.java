// Stand-in for Umeng analytics under its obfuscated name g (another build's MobclickAgent): hands on to MobclickAgent.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class g {
    public static void a(Context context) { MobclickAgent.onPause(context); }
    public static void b(Context context) { MobclickAgent.onResume(context); }
    public static void a(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }
    public static void b(Context context, String eventId) { MobclickAgent.onEvent(context, eventId); }
}
