/*
 * Handles the reply to joining the chosen circle. Once the page is attached, it ends the wait
 * message and then either closes the hosting activity or shows the error through LoginChecker.
 */
package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 加入所选圈子的结果: success closes the circle picker, a failure shows the error.
 */
public class JoinQuanziListener implements Jq_HttpLinstener {

	private final Zz_RegOutherIndexQuanziList fragment;

	public JoinQuanziListener(Zz_RegOutherIndexQuanziList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		// A detached fragment returns before endMessage, so nothing on the page is touched.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.endMessage();
		if (bean.isSucess()) {
			ToastUtil.showToast("加入圈子成功");
			// The activity is finished first; the same activity is then passed to endSubActivity.
			fragment.getActivity().finish();
			IntentUtils.endSubActivity(fragment.getActivity());
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
