package com.elneria.app.fm;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 话题点赞的结果 in the topic list. The praise was already shown before the request; success
 * redraws the rows, a failure tells the user why.
 */
public class PraiseCallback implements Jq_HttpLinstener {

	private final Zz_HuatiList fragment;

	public PraiseCallback(Zz_HuatiList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			fragment.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(bean.getMessage());
		}
	}
}
