/*
 * Keeps pending login result callbacks and click callbacks in two static maps keyed by an
 * identifier. Registering adds a callback or replaces the one under the same key. Notifying calls
 * every pending callback of that kind once and then empties its map.
 */
package com.elneria.app.presentation.view.activitys.login;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds callbacks by key; each one is called once and then removed.
 */
public class LoginCallbackManager {

    /**
     * Static, so every caller shares the same pending callbacks, whichever instance it goes
     * through.
     */
    private static Map<String, ResultCallback> resultCallbacks = new HashMap<String, ResultCallback>();
    private static Map<String, ClickCallback> clickCallbacks = new HashMap<String, ClickCallback>();
    private static LoginCallbackManager instance;

    static public LoginCallbackManager getInstance() {
        if (instance == null) {
            instance = new LoginCallbackManager();
        }
        return instance;
    }

    /**
     * A null callback or key is ignored, and a second registration under the same key replaces the
     * first.
     */
    public void registerResultCallback(ResultCallback callback, String identify) {
        if (callback != null && identify != null) {
            resultCallbacks.put(identify, callback);
        }
    }

    public void registerClickCallback(ClickCallback callback, String identify) {
        if (callback != null && identify != null) {
            clickCallbacks.put(identify, callback);
        }
    }

    /**
     * Callbacks run in HashMap order, which is unspecified. Each one is removed right after it
     * runs, so a later notify reaches only callbacks registered since.
     */
    public void notifyResultCallbacks(boolean result) {
        Iterator<Map.Entry<String, ResultCallback>> iterator = resultCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ResultCallback> entry = iterator.next();
            entry.getValue().onResult(result);
            iterator.remove();
        }
    }

    public void notifyClickCallbacks() {
        Iterator<Map.Entry<String, ClickCallback>> iterator = clickCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ClickCallback> entry = iterator.next();
            entry.getValue().onClick();
            iterator.remove();
        }
    }

    /**
     * True only between registration and the next notify of that kind.
     */
    public boolean hasResultCallback(String key) {
        return resultCallbacks.containsKey(key);
    }

    public boolean hasClickCallback(String key) {
        return clickCallbacks.containsKey(key);
    }

    public interface ResultCallback {
        void onResult(boolean isRegFinish);
    }

    public interface ClickCallback {
        void onClick();
    }
}
