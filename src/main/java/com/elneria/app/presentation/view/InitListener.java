/*
 * Receives the initial user list for Zz_SearchActivity and puts it into the activity's shared
 * search group, with the group header shown.
 */
package com.elneria.app.presentation.view;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.view.widgets.ZzStateView;

import org.elrivex.mini.ui.Strong_BaseBean;

import java.util.List;

class InitListener implements IBasePresenterLinstener {

    final Zz_SearchActivity owner;

    InitListener(Zz_SearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void errerResult(int error_code, String error_msg) {
        owner.mStateView.show(ZzStateView.NetState.LOADERROR);
        // Marks the failure as an init error so that onNodataRefresh repeats the initial load.
        owner.mErrorType = owner.mInitError;
    }

    @Override
    public void dataResult(Object data, Page page, int method) {
        // Once a keyword search has answered, isSearchCome is true and a late initial result is
        // dropped, so it cannot overwrite the search list.
        if (!owner.isSearchCome && method == 1&&data!=null) {
            List<Strong_BaseBean> mList = (List) data;
            owner.searchGroup.getChildDatas().clear();
            owner.searchGroup.getChildDatas().addAll(mList);
            owner.groupData.setShowGroupHeader(true);
            owner.mStateView.show(ZzStateView.NetState.CONTENT);
            owner.mAdapter.notifyDataSetChanged();
        }

    }

}
