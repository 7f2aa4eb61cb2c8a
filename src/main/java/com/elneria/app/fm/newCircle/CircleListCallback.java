package com.elneria.app.fm.newCircle;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * The logged-in user's circle list arrived: the groups loaded before are dropped and the page
 * shows the new ones.
 */
public class CircleListCallback implements Jq_HttpLinstener {

	private final Zz_NewQuanziListFragment fragment;

	public CircleListCallback(Zz_NewQuanziListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			fragment.adapter.clearGroupItems();
		}
		fragment.onResult(bean);
	}
}
