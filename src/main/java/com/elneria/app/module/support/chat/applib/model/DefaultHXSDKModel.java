/*
 * Each getter reads the preferences file on every call, and each save writes it straight away with
 * commit. Nothing is cached in this class, so values saved by one instance are seen by any other.
 * Sandbox, debug, roster and acknowledgement settings are fixed constants. The context is kept for
 * the life of the model and must be non-null before any preference is read.
 */
package com.elneria.app.module.support.chat.applib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HXSDKModel stored in the shared preferences file "hx_sdk_model".
 */
public class DefaultHXSDKModel extends HXSDKModel {

	private static final String PREFS_NAME = "hx_sdk_model";
	private static final String KEY_HX_ID = "hx_id";
	private static final String KEY_PASSWORD = "hx_pwd";
	private static final String KEY_SPEAKER = "setting_msg_speaker";
	private static final String KEY_DISABLED_GROUPS = "disabled_groups";
	private static final String KEY_DISABLED_IDS = "disabled_ids";

	protected Context context = null;

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public String getAppProcessName() {
		// The package name is also the name of the app's default process.
		return context.getPackageName();
	}

	@Override
	public boolean isSandboxMode() {
		return false;
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public String getHXId() {
		return getPreferences().getString(KEY_HX_ID, null);
	}

	@Override
	public String getPwd() {
		return getPreferences().getString(KEY_PASSWORD, null);
	}

	@Override
	public boolean saveHXId(String hxId) {
		// commit writes synchronously and returns whether the write succeeded.
		return getPreferences().edit().putString(KEY_HX_ID, hxId).commit();
	}

	@Override
	public boolean savePassword(String pwd) {
		if (pwd == null) {
			// Removing the key makes getPwd return null again, which callers treat as having no
			// stored password.
			return getPreferences().edit().remove(KEY_PASSWORD).commit();
		}
		return getPreferences().edit().putString(KEY_PASSWORD, pwd).commit();
	}

	/**
	 * Requests are shown to the user, who accepts or refuses them.
	 */
	@Override
	public boolean getAcceptInvitationAlways() {
		return false;
	}

	@Override
	public boolean getUseHXRoster() {
		return true;
	}

	@Override
	public boolean getRequireReadAck() {
		return true;
	}

	@Override
	public boolean getRequireDeliveryAck() {
		return true;
	}

	@Override
	public boolean getSettingMsgSpeaker() {
		// True when the setting has never been stored.
		return getPreferences().getBoolean(KEY_SPEAKER, true);
	}

	/**
	 * Ids whose messages raise no notification; stored comma-separated. Never null.
	 */
	public List<String> getDisabledGroups() {
		return readList(KEY_DISABLED_GROUPS);
	}

	public List<String> getDisabledIds() {
		// Stored in the same comma-separated form as the disabled groups.
		return readList(KEY_DISABLED_IDS);
	}

	private List<String> readList(String key) {
		String value = getPreferences().getString(key, null);
		if (TextUtils.isEmpty(value)) {
			// A missing or empty value gives a new empty list.
			return new ArrayList<String>();
		}
		// Returns a new ArrayList, so callers can change it without touching storage. split drops
		// trailing empty strings and nothing is trimmed: "a,,b," gives a, an empty string and b,
		// and "a, b" gives " b" with a leading space.
		return new ArrayList<String>(Arrays.asList(value.split(",")));
	}
}
