// Stand-in for MiPush's MiPushClient under its obfuscated name d_2: the registration is kept here, alias,
// account, topic and accept-time commands are checked against it, and each result is broadcast to the app's
// PushMessageReceiver (manifest receiver for PushMessageReceiver.ACTION).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class d_2 {

    private static String regId;

    /** registerPush */
    public static void a(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result(context, "register", 1, "app id and app key are required");
            return;
        }
        synchronized (d_2.class) {
            // Here the registration id is a name-based UUID of the app id and package, so it is
            // the same on every call, and the result is broadcast at once. The MiPush client gets
            // its id from the push server and reports it later.
            regId = UUID.nameUUIDFromBytes((appId + "|" + context.getPackageName()).getBytes()).toString();
        }
        result(context, "register", 0, "", regId);
    }

    /** unregisterPush: forgets the registration and everything set on it. */
    public static void g(Context context) {
        synchronized (d_2.class) {
            regId = null;
        }
        result(context, "unregister", 0, "");
    }

    /** pausePush: an empty accept window. */
    public static void b(Context context, String category) {
        a(context, 0, 0, 0, 0, category);
    }

    /** setAcceptTime; 0:00-0:00 pauses the push. */
    public static void a(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        String start = String.format(Locale.US, "%02d:%02d", startHour, startMin);
        String end = String.format(Locale.US, "%02d:%02d", endHour, endMin);
        if (!registered(context, "accept-time")) return;
        result(context, "accept-time", 0, "", start, end);
    }

    /** setAlias */
    public static void b(Context context, String alias, String category) { change(context, "set-alias", alias); }

    /** unsetAlias */
    public static void c(Context context, String alias, String category) { change(context, "unset-alias", alias); }

    /** setUserAccount */
    public static void d(Context context, String account, String category) { change(context, "set-account", account); }

    /** unsetUserAccount */
    public static void e(Context context, String account, String category) { change(context, "unset-account", account); }

    /** subscribe */
    public static void f(Context context, String topic, String category) { change(context, "subscribe-topic", topic); }

    /** unsubscribe (the command keeps the SDK's spelling) */
    public static void g(Context context, String topic, String category) { change(context, "unsubscibe-topic", topic); }

    public static synchronized String getRegId(Context context) { return regId; }

    private static void change(Context context, String command, String value) {
        if (TextUtils.isEmpty(value)) {
            result(context, command, 1, "empty argument", String.valueOf(value));
            return;
        }
        if (!registered(context, command)) return;
        result(context, command, 0, "", value);
    }

    private static boolean registered(Context context, String command) {
        synchronized (d_2.class) {
            if (regId != null) return true;
        }
        result(context, command, 1, "not registered");
        return false;
    }

    private static void result(Context context, String command, long code, String reason, String... args) {
        c_2.log(command + " -> " + code + (TextUtils.isEmpty(reason) ? "" : " (" + reason + ")"));
        e message = new e(command, Arrays.asList(args), code, reason);
        context.sendBroadcast(PushMessageReceiver.intent(context, PushMessageReceiver.KIND_COMMAND, message));
    }
}
