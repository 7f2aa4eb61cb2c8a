package com.elneria.app.util;

import android.content.Context;

import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.jq.commont.bean.Base_Bean;

/**
 * 旧版页面的登录检查
 */
public class LoginChecker {

	/** True when signed in; otherwise opens the login page and returns false. */
	public static boolean checkLogin(Context context) {
		if (AccountManager.getInstance().isLogin()) {
			return true;
		}
		startLogin(context);
		return false;
	}

	public static void startLogin(Context context) {
		MActivityUtils.startLoginActivity(context);
	}

	/**
	 * A failed reply whose code says the login is no longer valid signs the user out and opens
	 * the login page; returns true then, false for any other failure.
	 */
	public static boolean handleLoginError(Context context, Base_Bean bean) {
		return bean != null && check(context, bean.getCode());
	}

	/** As {@link #handleLoginError} for a bare code. */
	public static boolean check(Context context, int code) {
		if (code != ErrorHandler.CODE_LOGIN_INVALID) {
			return false;
		}
		MActivityUtils.startUnValidLoginActivity(context, code);
		return true;
	}

	/** Handles a login error, or else shows the reply's error. */
	public static void showError(Context context, Base_Bean bean) {
		if (!handleLoginError(context, bean)) {
			ErrorReporter.report(bean);
		}
	}
}
