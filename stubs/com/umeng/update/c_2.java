// Stand-in for Umeng update's UmengUpdateAgent under its obfuscated name c_2: an update check answers
// the newest version set with setLatestVersion (the app compares it with its own).
package com.umeng.update;

import android.content.Context;

public class c_2 {

    public static final int STATUS_ANSWERED = 0;
    public static final int STATUS_NO_ANSWER = 1;

    private static UpdateResponse latest;
    private static UmengUpdateListener listener;

    /** Sets what update checks answer (null: no answer). */
    public static synchronized void setLatestVersion(String version, String updateLog, String path) {
        latest = version == null ? null : new UpdateResponse(version, updateLog, path);
    }

    /** setUpdateAutoPopup (the app turns it off and shows its own dialog). */
    public static void c(boolean autoPopup) {
    }

    /** setUpdateListener */
    public static synchronized void a(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** update: checks and tells the listener. */
    public static void c(Context context) {
        UmengUpdateListener l;
        UpdateResponse answer;
        synchronized (c_2.class) {
            l = listener;
            answer = latest;
        }
        if (l != null) l.onUpdateReturned(answer == null ? STATUS_NO_ANSWER : STATUS_ANSWERED, answer);
    }
}
