package com.elneria.app.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.a.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the properties of one analytics event (putParam) and reports them with the event
 * (onEvent) through the app's analytics agent. The properties are cleared after each report, so
 * one instance can report several events.
 */
public class ZhuGeStatisticsUtils {

    /** Event under which identify() reports the signed-in user's profile. */
    public static final String IDENTIFY_EVENT = "identify";

    private final Context context;

    private final Map<String, String> params = new HashMap<String, String>();

    public ZhuGeStatisticsUtils(Context context) {
        this.context = context;
    }

    /**
     * Adds a property to the next event. A null key is ignored; a null value is sent as "".
     */
    public void putParam(String key, Object value) {
        if (key == null) {
            return;
        }
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * Reports the event with the collected properties, then clears them.
     */
    public void onEvent(String eventName) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            params.clear();
            return;
        }
        try {
            if (params.isEmpty()) {
                g.b(context, eventName);
            } else {
                g.a(context, eventName, new HashMap<String, String>(params));
            }
        } catch (Throwable e) {
            LogUtils.e("ZhuGeStatisticsUtils", "onEvent " + eventName + ": " + e.getMessage());
        } finally {
            params.clear();
        }
    }

    /**
     * Reports the user's id together with the collected profile properties, then clears them.
     */
    public void identify(String uid) {
        params.put("uid", uid == null ? "" : uid);
        onEvent(IDENTIFY_EVENT);
    }
}
