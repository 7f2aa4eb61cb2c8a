/*
 * Reports the outcome of fetching the user's information on TextActivity as a toast. The result is
 * shown in its string form, and the page and request type are ignored.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * Shows the result of 获取用户信息 on TextActivity as a toast.
 */
class UserInfoListener implements IBasePresenterLinstener {

	private final TextActivity activity;

	UserInfoListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		Toast.makeText(activity, "获取用户信息成功 " + results, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		Toast.makeText(activity, "获取用户信息失败 " + errerCode + " " + errerMessage, Toast.LENGTH_SHORT).show();
	}
}
