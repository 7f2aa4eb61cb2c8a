// Stand-in for an obfuscated analytics SDK agent (d_2): records page starts/ends and activity
// resumes/pauses in memory.
package com.h.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();
    private final List<String> records = new ArrayList<String>();
    private boolean activityTracking = true;

    /** The activity-tracking face of the agent. */
    public static d_2 b() { return INSTANCE; }

    /** The page-tracking face of the agent (same singleton). */
    public static d_2 e() { return INSTANCE; }

    /** Page start. */
    public synchronized void a(String page) { records.add("pageStart:" + page); }

    /** Page end. */
    public synchronized void b(String page) { records.add("pageEnd:" + page); }

    /** Activity paused; with activity tracking on it also ends the activity's page. */
    public synchronized void a(Context context) {
        if (activityTracking) b(context.getClass().getName());
        records.add("pause:" + context.getClass().getName());
    }

    /** Activity resumed; with activity tracking on it also starts the activity's page. */
    public synchronized void b(Context context) {
        records.add("resume:" + context.getClass().getName());
        if (activityTracking) a(context.getClass().getName());
    }

    /** Switches activity tracking; the app turns it off at start-up and tracks pages itself. */
    public synchronized void a(boolean track) { activityTracking = track; }

    public synchronized List<String> getRecords() { return new ArrayList<String>(records); }
}
