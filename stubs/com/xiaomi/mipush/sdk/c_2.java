// Stand-in for MiPush's Logger under its obfuscated name c_2: the SDK's log lines go to the logger set.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.a.a.c.a_2;

public class c_2 {

    private static a_2 logger;

    /** setLogger */
    public static synchronized void a(Context context, a_2 newLogger) {
        logger = newLogger;
        if (logger != null) logger.setTag("MiPush");
    }

    static synchronized void log(String content) {
        if (logger != null) logger.log(content);
    }
}
