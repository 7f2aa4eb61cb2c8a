/*
 * Reports the outcome of logout on TextActivity as a toast. The page and request type passed with
 * the result are not used.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * Shows the result of 注销 on TextActivity as a toast.
 */
class LogoutListener implements IBasePresenterLinstener {

	private final TextActivity activity;

	LogoutListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		Toast.makeText(activity, "注销成功 " + results, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		// The failure toast carries both the code and the message, so the code still shows when
		// the message is empty.
		Toast.makeText(activity, "注销失败 " + errerCode + " " + errerMessage, Toast.LENGTH_SHORT).show();
	}
}
