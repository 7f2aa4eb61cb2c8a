package com.elneria.app.presentation.presenter.listener;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * Bridges the chat logout result to the server logout. context must be an Activity or the cast
 * throws.
 */
class LogoutCallback implements EMCallBack {

	final LoginManager loginManager;
	final Context context;
	final PresenterResultListener presenter;
	
	LogoutCallback(LoginManager loginManager, Context context, PresenterResultListener listener) {
		this.loginManager = loginManager;
		this.context = context;
		this.presenter = listener;
	}

	/**
	 * Chat SDK callbacks may come off the UI thread, so the server logout is posted to it. It
	 * follows a failed chat logout too, as a logout clears the local login state either way.
	 */
	@Override
	public void onSuccess() {
		((Activity) context).runOnUiThread(new LogoutRunnable(this));
	}

	@Override
	public void onError(int code, String message) {
		((Activity) context).runOnUiThread(new LogoutRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
