/*
 * Handles the sign-up reply while the page is attached. The wait message ends; success goes to
 * onCreateAccountSuccess, and a failure sets LoginSystemManage's login state to false before
 * showing the error.
 */
package com.elneria.app.fm;

import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * 注册结果: success finishes the sign-up; a failure resets the login state and shows the error.
 */
public class RegisterCallback implements Jq_HttpLinstener {

	private final Zz_RegIndexUserinfo fragment;

	public RegisterCallback(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		// A detached page returns before endMessage or any login-state change.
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
