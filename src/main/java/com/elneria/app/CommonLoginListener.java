/*
 * Turns the outcome of a phone-number login into a short toast on TextActivity. Success appends
 * the result object, and failure appends the error code and message.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;

/**
 * Shows the result of the phone-number 登录 on TextActivity as a toast.
 */
class CommonLoginListener implements LoginStateMonitor.LoginMonitorCallback {

	private final TextActivity activity;

	CommonLoginListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void monitorResult(Object result, Page mPage, int requestCode) {
		// String concatenation prints a null result as "null", so the toast still appears.
		Toast.makeText(activity, "登录成功 " + result, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void monitorErrer(int errCode, String errorMessage) {
		Toast.makeText(activity, "登录失败 " + errCode + " " + errorMessage, Toast.LENGTH_SHORT).show();
	}
}
