// Stand-in for Umeng's internal log helper under its obfuscated name b_2: writes to android.util.Log.
package com.umeng.b.a;

import android.util.Log;

public class b_2 {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
