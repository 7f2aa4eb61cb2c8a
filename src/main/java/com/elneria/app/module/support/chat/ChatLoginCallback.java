/*
 * A process-wide registry of chat-login callbacks, kept in a static map keyed by tag, with one
 * lazily created instance. IssuedMonitor passes an object to every registered callback. An
 * optional RealTimeDataCallback is notified on each register, but it is stored only by the
 * getInstance call that creates the instance.
 */
package com.elneria.app.module.support.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatLoginCallback {
    private static ChatLoginCallback mMonitor;
    /**
     * The map is static, so every caller shares the same tags. Registering an existing tag
     * replaces its callback.
     */
    private static Map<String, ChatLoginResultCallback> mMonitorMap = new HashMap<>();
    private static RealTimeDataCallback mRegisterCallback;

    public static Map<String, ChatLoginResultCallback> getmMonitorMap() {
        return mMonitorMap;
    }

    /**
     * Iterates over a snapshot, so a callback that registers or cancels during this loop does not
     * disturb the current pass.
     */
    public void IssuedMonitor(Object obj) {
        for (ChatLoginResultCallback callback : new ArrayList<>(mMonitorMap.values())) {
            callback.AppOperation(obj);
        }
    }

    public static ChatLoginCallback getInstance() {
        if (mMonitor == null) {
            mMonitor = new ChatLoginCallback();
        }
        return mMonitor;
    }

    /**
     * If getInstance() without an argument ran first, the instance already exists and the callback
     * passed here is ignored.
     */
    public static ChatLoginCallback getInstance(RealTimeDataCallback mRegisterCallback) {
        if (mMonitor == null) {
            mMonitor = new ChatLoginCallback();
            ChatLoginCallback.mRegisterCallback = mRegisterCallback;
        }
        return mMonitor;
    }

    public void register(ChatLoginResultCallback registerMonitorCallback, String tag) {
        mMonitorMap.put(tag, registerMonitorCallback);
        // The register hook fires on every register call, including one that only replaces an
        // existing tag.
        if (mRegisterCallback != null) {
            mRegisterCallback.registerCallback();
        }
    }

    public boolean isRegister(String tag) {
        // True only when the tag is mapped to a callback that is not null.
        return mMonitorMap.get(tag) != null;
    }

    public void cancelRegister(String tag) {
        mMonitorMap.remove(tag);
    }

    public static interface ChatLoginResultCallback {
        public void AppOperation(Object redoObject);
    }

    public static interface RealTimeDataCallback {
        public void registerCallback();
    }
}
