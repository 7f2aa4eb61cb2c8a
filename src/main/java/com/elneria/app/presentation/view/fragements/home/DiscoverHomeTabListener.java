/*
 * On a HOME tab action, refreshes the DiscoverFragement only while its ViewPager shows page 0 and
 * its adapter holds rows. It then jumps the list to the first row, shows the pull spinner and
 * calls onRefresh.
 */
package com.elneria.app.presentation.view.fragements.home;

import com.elneria.app.library.widgets.IndexBottomView;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class DiscoverHomeTabListener implements ParamActionRegistry.ParamAction {

	final DiscoverFragement fragment;
	
	DiscoverHomeTabListener(DiscoverFragement fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run(Object... params) {
		if (null != params && params.length > 0
				&& params[0] instanceof IndexBottomView.IndexBottomType) {
			IndexBottomView.IndexBottomType type = (IndexBottomView.IndexBottomType) params[0];
			if (type == IndexBottomView.IndexBottomType.HOME) {
				// fragment.viewPager must have been set through setViewPager before this runs.
				if (fragment.viewPager.getCurrentItem() == 0) {// 第一屏
					if (fragment.adapter == null
							|| fragment.adapter.getData() == null
							|| fragment.adapter.getData().size() <= 0) {// 没有内容，不刷新
						return;
					}
					fragment.listView.getListView().setSelection(0);
					fragment.listView.setRefreshing(true);
					fragment.onRefresh();
				}
			}
		}
	}

}
