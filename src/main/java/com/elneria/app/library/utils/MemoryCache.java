package com.elneria.app.library.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide key/value store for passing state between screens (e.g. the outcome of the
 * registration flow). Values live until removed or the process ends. Putting null removes the key.
 */
public class MemoryCache {

    /**
     * Outcome of the registration screens, read by the login screen when it resumes.
     */
    public enum RegisterState {
        SUCCEED, BACK
    }

    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

    private MemoryCache() {
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    /**
     * Returns null when the key is not stored.
     */
    public static Object get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    /**
     * Returns defaultValue when the key is not stored.
     */
    public static Object get(String key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    public static void remove(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }
}
