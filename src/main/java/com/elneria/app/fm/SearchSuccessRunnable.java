package com.elneria.app.fm;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;

import java.util.List;

/**
 * Shows the circles found by a search in place of the previous results, or the no-result text.
 */
public class SearchSuccessRunnable implements Runnable {

	private final Zz_QuanziSearchListFm fragment;
	private final Bean_List.QuanziList list;

	public SearchSuccessRunnable(Zz_QuanziSearchListFm fragment, Bean_List.QuanziList list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		List<Base_Bean> beans = fragment.parseBeans(list);
		fragment.clearResults();
		fragment.hideLoading();
		if (beans.isEmpty()) {
			fragment.showNoResult();
		} else {
			fragment.hideNoResult();
			fragment.addBeans(beans);
		}
	}
}
