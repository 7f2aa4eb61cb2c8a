// Stand-in for Umeng analytics under its obfuscated name f (one build's MobclickAgent): hands on to MobclickAgent.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class f {
    public static void a(String page) { MobclickAgent.onPageStart(page); }
    public static void b(String page) { MobclickAgent.onPageEnd(page); }
    public static void a(Context context) { MobclickAgent.onPause(context); }
    public static void b(Context context) { MobclickAgent.onResume(context); }
    public static void a(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }
    /** Switches activity duration tracking (the app turns it off and tracks pages itself). */
    public static void e(boolean track) { MobclickAgent.openActivityDurationTrack(track); }
}
