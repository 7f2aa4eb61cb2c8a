/*
 * Each typed load and save pair goes through prefs(), which looks up the default preferences file
 * on every call, so no context is kept between calls. Saves use apply(), which updates the
 * in-memory values at once and writes the file in the background. A following load sees the new
 * value, but a process crash before the write finishes can lose it.
 */
package com.elneria.app.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default shared preferences. A null context loads the default value
 * and saves nothing.
 */
public class PreferencesUtils {

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean loadPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = prefs(context);
        // getBoolean throws ClassCastException when the key already holds a value of another type,
        // for example an int.
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static int loadPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    public static void savePrefInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String loadPrefString(Context context, String key) {
        SharedPreferences sp = prefs(context);
        // With null as the default, a missing key and a missing context give the same null result.
        return sp == null ? null : sp.getString(key, null);
    }

    public static void savePrefString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // Putting a null value removes the key, so a later loadPrefString returns null.
            sp.edit().putString(key, value).apply();
        }
    }
}
