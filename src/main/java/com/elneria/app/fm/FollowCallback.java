package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 加入圈子的结果 on a circle page: success marks the circle as joined and redraws its info row.
 */
public class FollowCallback implements Jq_HttpLinstener {

	private final Zz_HuatiList fragment;

	public FollowCallback(Zz_HuatiList fragment) {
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
				fragment.circleInfo.setWf_isadd(true);
			}
			ToastUtil.showToast("加入圈子成功");
			fragment.notifyDataSetChanged();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
