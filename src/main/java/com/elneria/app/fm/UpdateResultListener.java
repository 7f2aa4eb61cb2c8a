package com.elneria.app.fm;

import android.support.v4.app.FragmentActivity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.c_2;

import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.ToastUtil;

/**
 * Answer of the settings page's version check: tells the user of a newer version, or that the
 * installed one is the newest.
 */
public class UpdateResultListener implements UmengUpdateListener {

	private final Zz_Seting fragment;
	private final FragmentActivity activity;

	public UpdateResultListener(Zz_Seting fragment, FragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		fragment.endMessage();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (status == c_2.STATUS_ANSWERED && response != null
				&& !response.version.equals(DeviceUtil.getVersionName(activity))) {
			ToastUtil.showToast("发现新版本 " + response.version);
		} else if (status == c_2.STATUS_ANSWERED) {
			ToastUtil.showToast("已是最新版本");
		} else {
			ToastUtil.showToast("检查更新失败，请稍后再试");
		}
	}
}
