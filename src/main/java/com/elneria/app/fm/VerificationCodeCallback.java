package com.elneria.app.fm;

import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.widget.CustomVerCode;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 获取验证码的结果: when the SMS was sent the code button counts down and further requests wait out
 * the cooldown; a failure shows the server's message and leaves the button usable.
 */
public class VerificationCodeCallback implements IBasePresenterLinstener {

	private final NomalFm fragment;
	private final CustomVerCode codeButton;

	public VerificationCodeCallback(Zz_UserLogin_ForgotPassword fragment) {
		this(fragment, fragment.codeButton);
	}

	protected VerificationCodeCallback(NomalFm fragment, CustomVerCode codeButton) {
		this.fragment = fragment;
		this.codeButton = codeButton;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		fragment.endMessage();
		AccountManager.getInstance().setSmsSent();
		if (fragment.getActivity() != null) {
			codeButton.setRequestCodeFinish(true);
			ToastUtil.showToast("验证码已发送");
		}
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		fragment.endMessage();
		if (fragment.getActivity() != null) {
			codeButton.setRequestCodeFinish(false);
			ToastUtil.showToast(errerMessage == null || errerMessage.length() == 0 ? "获取验证码失败" : errerMessage);
		}
	}
}
