package com.elneria.app.fm;

import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * 第三方注册后的登录结果: success closes the sign-up as a new account does; a failure resets the
 * login state and shows the error.
 */
public class LoginCallback implements Jq_HttpLinstener {

	private final Zz_RegIndexUserinfo fragment;

	public LoginCallback(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.endMessage();
		if (bean.isSucess()) {
			fragment.onCreateAccountSuccess();
		} else {
			LoginSystemManage.getInstance(fragment.getActivity()).setLoginState(false);
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
