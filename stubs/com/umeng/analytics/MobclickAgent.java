// Stand-in for Umeng analytics (MobclickAgent): keeps page, session and event records in memory
// instead of uploading them; the served AAR drops every call until UMConfigure.init ran with an
// app key, and then reads device identifiers and posts to the vendor's servers.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());
    private static boolean activityDurationTrack = true;

    public static void onPageStart(String page) {
        RECORDS.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDS.add("pageEnd:" + page);
    }

    /** With activity duration tracking on, a resumed activity also counts as a page. */
    public static void onResume(Context context) {
        RECORDS.add("resume:" + context.getClass().getName());
        if (activityDurationTrack) onPageStart(context.getClass().getName());
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) onPageEnd(context.getClass().getName());
        RECORDS.add("pause:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        RECORDS.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        RECORDS.add("event:" + eventId + (attributes == null ? "" : attributes.toString()));
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    /** What was recorded so far, oldest first (for checks). */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<String>(RECORDS);
        }
    }
}
