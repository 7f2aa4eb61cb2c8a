package com.elneria.app.fm.newCircle;

import android.widget.ExpandableListView;

import org.elrivex.mini.ui.weiget.pullView.PullToRefreshBase;

/**
 * Pull-down on the circle list: reloads it the way the page loads first (the user's circles when
 * logged in, the public list otherwise).
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	private final Zz_NewQuanziListFragment fragment;

	public RefreshListener(Zz_NewQuanziListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (fragment.getActivity() != null) {
			fragment.loadData();
		}
	}
}
