// Stand-in for Umeng analytics (MobclickAgent): takes the app's page, session and event calls and
// drops them; the served AAR drops every call until UMConfigure.init ran with an app key, and then
// reads device identifiers and posts to the vendor's servers.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }
}
