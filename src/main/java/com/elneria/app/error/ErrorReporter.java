package com.elneria.app.error;

import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.jq.commont.bean.Base_Bean;

/**
 * 旧版页面的错误提示: a toast with the text {@link ErrorHandler} gives for the code.
 */
public class ErrorReporter {

	public static void report(int code) {
		ToastUtils.showShortToast(ZezeApplication.getInstance(), ErrorHandler.getMessage(code));
	}

	/** The server's own message when it sent one, else the text for the code. */
	public static void report(Base_Bean bean) {
		if (bean == null) {
			report(ErrorHandler.CODE_NULL_RESPONSE);
		} else if (bean.getMessage() != null && bean.getMessage().length() > 0) {
			ToastUtils.showShortToast(ZezeApplication.getInstance(), bean.getMessage());
		} else {
			report(bean.getCode());
		}
	}
}
