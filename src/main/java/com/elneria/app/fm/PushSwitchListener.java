/*
 * Runs when the settings page's push switch flips. It saves the state under
 * ActivityCache.KEY_PUSH, turns push messages on or off to match, and shows a toast when the page
 * is attached.
 */
package com.elneria.app.fm;

import android.widget.CompoundButton;

import com.braletor.app.commont.Zz_Application;
import com.elneria.app.cache.ActivityCache;

import org.elrivex.mini.utils.ToastUtil;

/**
 * The settings page's push switch: stores the choice and turns push messages on or off.
 */
public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final Zz_Seting fragment;

	public PushSwitchListener(Zz_Seting fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The choice is stored before push is changed.
		Zz_Application.getPreferencesUtils().putBoolean(ActivityCache.KEY_PUSH, isChecked);
		// Only called; its result is not kept.
		Zz_Application.getPushAgent();
		Zz_Application.setMessageOpen(isChecked);
		// The preference and push state change even for a detached page; only the toast depends on
		// it.
		if (fragment.getActivity() != null) {
			ToastUtil.showToast(isChecked ? "已开启消息推送" : "已关闭消息推送");
		}
	}
}
