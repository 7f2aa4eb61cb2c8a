/*
 * Wraps one SharedPreferences file opened through the global context, with typed getters that take
 * defaults and putters that write each value through its own editor.
 */
package org.elrivex.mini.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.commont.CommontUtil;

/**
 * One private preference file of the application, named at construction. CommontUtil.init must
 * have run.
 */
public class PreferenceUtils {

	private final SharedPreferences mPreferences;

	public PreferenceUtils(String name) {
		// Private mode; instances that use the same name share one underlying preferences object.
		mPreferences = CommontUtil.getGlobeContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		// A value stored under the key with another type throws ClassCastException instead of
		// returning the default.
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply updates memory at once and writes to disk in the background; each put is its own
		// edit.
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}
}
