package com.elneria.app.fm;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * 我加入的圈子: hands the reply to the list's loader when the page is still shown.
 */
public class QuanziListCallback implements Jq_HttpLinstener {

	private final Zz_QuanziListList fragment;
	private final Jq_HttpLinstener listener;

	public QuanziListCallback(Zz_QuanziListList fragment, Jq_HttpLinstener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (fragment.getActivity() != null && listener != null) {
			listener.onResult(bean);
		}
	}
}
