// Stand-in for Umeng push's PushAgent: enable/disable keep the state, enabling registers a device
// token (kept in the app's preferences), and messages handed to it go to the message handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.a.a_2;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private boolean enabled;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    /** Turns receiving on; the first enable registers this device and keeps its token. */
    public synchronized void enable() {
        SharedPreferences prefs = prefs();
        if (prefs.getString("device_token", "").length() == 0) {
            String token = UUID.randomUUID().toString().replace("-", "")
                    + Long.toHexString(System.nanoTime());
            prefs.edit().putString("device_token", token).commit();
        }
        enabled = true;
    }

    /** Turns receiving off; the token stays. */
    public synchronized void disable() {
        enabled = false;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** The registered token, or "" before the first enable. */
    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    /** A message arrives: dropped while disabled, else handed to the message handler. */
    public void onMessage(a_2 message) {
        if (isEnabled()) messageHandler.handleMessage(context, message);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
