package com.elneria.app.fm;

import com.elneria.app.state.AppState;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 退出圈子的结果 in my circle list: success drops the circle from the list and flags the circle
 * lists for a reload; a failure shows the error.
 */
public class CanacelQuanziLinstener implements Jq_HttpLinstener {

	private final Zz_MyQuanziList fragment;

	public CanacelQuanziLinstener(Zz_MyQuanziList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		fragment.endMessage();
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			if (fragment.selectedItem != null) {
				fragment.adapter.remove(fragment.selectedItem);
				fragment.selectedItem = null;
			}
			AppState.refreshRequested = true;
			ToastUtil.showToast("已退出圈子");
			fragment.notifyDataSetChanged();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
