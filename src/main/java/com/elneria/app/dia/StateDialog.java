/*
 * Wraps one loading dialog built once from the given context, so callers can show it with a
 * message and dismiss it; each show first dismisses any dialog already open.
 */
package com.elneria.app.dia;

import android.content.Context;

import com.elneria.app.dialog.LoadingDialog;

public class StateDialog {
	private LoadingDialog mMsgDialog;

	private boolean isShowing;

	public StateDialog(Context context) {
		mMsgDialog = new LoadingDialog(context);
	}

	public void dismissDialog() {
		if (mMsgDialog != null && mMsgDialog.isShowing()) {
			mMsgDialog.dismiss();
			isShowing = false;
		}
	}

	public void showDialog(String msg) {
		dismissDialog();
		mMsgDialog.setMessage(msg);
		mMsgDialog.show();
	}

}
