package com.elneria.app.fm;

import com.elneria.app.state.AppState;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * The chat login that follows a successful login has answered: on the main thread the login
 * page ends its wait message, flags the circle lists for a reload and closes.
 */
public class AppOperationRunnable implements Runnable {

	private final Zz_UserLogin fragment;

	public AppOperationRunnable(Zz_UserLogin fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.endMessage();
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		AppState.loginChanged = true;
		ToastUtil.showToast("登录成功");
		fragment.getActivity().finish();
		IntentUtils.endSubActivity(fragment.getActivity());
	}
}
