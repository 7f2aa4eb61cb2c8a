package com.elneria.app;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 主帖点赞的结果. The bar already shows the praise; success redraws it from the topic, a failure
 * tells the user why.
 */
class PraiseCallback implements Jq_HttpLinstener {

	private final Zz_NomalActivity activity;

	PraiseCallback(Zz_NomalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (activity.isFinishing()) {
			return;
		}
		if (bean.isSucess()) {
			if (activity.topItem != null) {
				activity.showItem(activity.topItem);
			}
		} else {
			ToastUtil.showToast(bean.getMessage());
		}
	}
}
