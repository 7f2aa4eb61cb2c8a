package com.elneria.app.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneria.app.presentation.application.ZezeApplication;

/**
 * One named shared-preferences file of the application (e.g. the reply drafts). Needs the
 * application to be created; before that every read gives the default and writes are dropped.
 */
public class PreferenceUtils {

    private final String name;

    public PreferenceUtils(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        Context context = ZezeApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    /**
     * Removes the key; a later getString returns its default.
     */
    public void clearKey(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
