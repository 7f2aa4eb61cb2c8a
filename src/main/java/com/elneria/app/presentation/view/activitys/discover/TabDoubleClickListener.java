/*
 * Registry action that, when the bottom tab in param[0] is FIND and the list has items, scrolls
 * the DiscoverActivity list to the top, shows the refresh spinner and calls onRefresh.
 */
package com.elneria.app.presentation.view.activitys.discover;

import com.elneria.app.library.widgets.IndexBottomView;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class TabDoubleClickListener implements ParamActionRegistry.ParamAction {
    final DiscoverActivity activity;

    TabDoubleClickListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object... param) {
        // Any other argument, a different tab or an empty adapter leaves the screen unchanged.
        if (null != param && param.length > 0) {
            if (null != param[0] && param[0] instanceof IndexBottomView.IndexBottomType) {
                if ((IndexBottomView.IndexBottomType) param[0] == IndexBottomView.IndexBottomType.FIND) {
                    if (null != activity.adapter && null != activity.adapter.getDataList() && activity.adapter.getDataList().size() > 0) {
                        activity.listView.getListView().setSelection(0);
                        activity.listView.setRefreshing(true);
                        activity.onRefresh();
                    }
                }
            }
        }
    }
}
