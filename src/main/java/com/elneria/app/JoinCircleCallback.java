/*
 * Handles the server reply to joining the chosen circle. It ends the picker's wait state first,
 * then closes the picker on success or keeps it open with the error.
 */
package com.elneria.app;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 加入所选圈子的结果: success closes the picker, a failure keeps it open and shows the error.
 */
class JoinCircleCallback implements Jq_HttpLinstener {

	private final Zz_SelectCircleActiivty activity;

	JoinCircleCallback(Zz_SelectCircleActiivty activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Base_Bean bean) {
		activity.endMessage();
		// The wait state is ended before this check, so it is cleared even when the user has
		// already left the screen.
		if (activity.isFinishing()) {
			return;
		}
		if (bean.isSucess()) {
			ToastUtil.showToast("加入圈子成功");
			activity.finish();
			IntentUtils.endSubActivity(activity);
		} else {
			LoginChecker.showError(activity, bean);
		}
	}
}
