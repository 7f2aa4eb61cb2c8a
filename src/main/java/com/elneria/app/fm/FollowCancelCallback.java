package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 退出圈子的结果 on a circle page: success marks the circle as left and redraws its info row.
 */
public class FollowCancelCallback implements Jq_HttpLinstener {

	private final Zz_HuatiList fragment;

	public FollowCancelCallback(Zz_HuatiList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		fragment.endMessage();
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			if (fragment.circleInfo != null) {
				fragment.circleInfo.setWf_isadd(false);
			}
			ToastUtil.showToast("已退出圈子");
			fragment.notifyDataSetChanged();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
