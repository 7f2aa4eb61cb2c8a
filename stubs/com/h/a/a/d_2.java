// Stand-in for an obfuscated analytics SDK agent (d_2): takes page starts/ends and activity
// resumes/pauses and drops them.
package com.h.a.a;

import android.content.Context;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    /** The activity-tracking face of the agent. */
    public static d_2 b() { return INSTANCE; }

    /** The page-tracking face of the agent (same singleton). */
    public static d_2 e() { return INSTANCE; }

    /** Page start. */
    public void a(String page) { }

    /** Page end. */
    public void b(String page) { }

    /** Activity paused. */
    public void a(Context context) { }

    /** Activity resumed. */
    public void b(Context context) { }

    /** Switches activity tracking; the app turns it off at start-up and tracks pages itself. */
    public void a(boolean track) { }
}
