package com.elneria.app.fm;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;

import java.util.List;

/**
 * Shows the users found by a search in place of the previous results, or the no-result text.
 */
public class SearchResultRunnable implements Runnable {

	private final Zz_FreadSearchListFm fragment;
	private final Bean_List.BeanMyUserInfo users;

	public SearchResultRunnable(Zz_FreadSearchListFm fragment, Bean_List.BeanMyUserInfo users) {
		this.fragment = fragment;
		this.users = users;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		List<Base_Bean> items = fragment.toItemList(users);
		fragment.clearResults();
		fragment.hideLoading();
		if (items.isEmpty()) {
			fragment.showNoResult();
		} else {
			fragment.hideNoResult();
			fragment.addResults(items);
		}
	}
}
