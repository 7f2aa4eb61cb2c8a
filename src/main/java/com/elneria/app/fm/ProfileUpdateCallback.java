/*
 * Handles the reply to a profile edit. While the page is attached, it ends the wait message; on
 * success it calls loadUserInfoFromServer, so the shown profile comes from the server again.
 */
package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 修改资料结果: success reloads the profile from the server, a failure shows the error.
 */
public class ProfileUpdateCallback implements Jq_HttpLinstener {

	private final Zz_UserInfos fragment;

	public ProfileUpdateCallback(Zz_UserInfos fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		// With no activity, the wait message is left as it is and no reload starts.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.endMessage();
		if (bean.isSucess()) {
			ToastUtil.showToast("修改成功");
			fragment.loadUserInfoFromServer();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
