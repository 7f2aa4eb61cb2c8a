/*
 * Static helpers that each forward their context and arguments to a single d_2 call; most pass
 * null as the final argument, and registerPush supplies APP_ID and APP_KEY.
 */
package com.elneria.app.module.support.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.d_2;

public class PushCommand {
    /**
     * Sent by registerPush together with APP_KEY.
     */
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static void pausePush(Context context) {
        d_2.b(context, null);
    }

    public static void registerPush(Context context) {
        d_2.a(context, APP_ID, APP_KEY);
    }

    public static void closePush(Context context) {
        d_2.g(context);

    }

    // param: start hour, start minute, end hour, end minute
    public static void setAcceptTime(Context context, int ...param) {

        // Exactly four values are passed through as given, e.g. (8, 0, 22, 0); any other count,
        // including none, falls back to 0, 1, 23, 59.
        if (param.length == 4) {
            d_2.a(context, param[0], param[1], param[2], param[3], null);
        } else {
            d_2.a(context, 0, 1, 23, 59, null);
        }

    }

    public static void unsubscribe(Context context, String topic) {
        d_2.g(context, topic, null);
    }

    public static void subscribe(Context context, String topic) {
        d_2.f(context, topic, null);
    }

    public static void unsetUserAccount(Context context, String account) {
        d_2.e(context, account, null);
    }

    public static void setUserAccount(Context context, String account) {
        d_2.d(context, account, null);
    }

    public static void unsetAlias(Context context, String alias) {
        d_2.c(context, alias, null);
    }

    public static void setAlias(Context context, String alias) {
        d_2.b(context, alias, null);
    }
}
