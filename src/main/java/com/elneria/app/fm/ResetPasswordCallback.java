/*
 * Handles the reply to a password reset. While the page is attached, it ends the wait message;
 * success closes the page with a toast, and a failure shows the error through LoginChecker.
 */
package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 重设密码结果: success closes the page, a failure shows the error.
 */
public class ResetPasswordCallback implements Jq_HttpLinstener {

	private final Zz_UserLogin_NewPasswod fragment;

	public ResetPasswordCallback(Zz_UserLogin_NewPasswod fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		// With no activity, nothing runs, not even endMessage.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.endMessage();
		if (bean.isSucess()) {
			ToastUtil.showToast("密码修改成功");
			// finish comes first; the same activity then goes to endSubActivity.
			fragment.getActivity().finish();
			IntentUtils.endSubActivity(fragment.getActivity());
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
