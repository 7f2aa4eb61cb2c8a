package com.elneria.app;

import com.elneria.app.state.AppState;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 删除话题的结果: success flags the topic for the lists that show it (they drop it when shown
 * again) and closes the topic page; a failure keeps the page and shows the error.
 */
class DeleteCallback implements Jq_HttpLinstener {

	private final Zz_NomalActivity activity;

	DeleteCallback(Zz_NomalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Base_Bean bean) {
		activity.hideProgress();
		if (activity.isFinishing()) {
			return;
		}
		if (bean.isSucess()) {
			String tid = activity.topItem != null ? activity.topItem.getTid() : "";
			AppState.topicRemoved = true;
			AppState.removedTid = tid;
			AppState.huatiDeleted = true;
			AppState.deletedHuatiTid = tid;
			ToastUtil.showToast("删除成功");
			activity.finish();
		} else {
			LoginChecker.showError(activity, bean);
		}
	}
}
