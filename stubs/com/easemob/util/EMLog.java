// Stand-in for the Easemob chat SDK 2.x: EMLog, the SDK's logger (hands on to android.util.Log).
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
