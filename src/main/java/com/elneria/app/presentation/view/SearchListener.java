/*
 * Receives keyword search results for Zz_SearchActivity and replaces the shared group's items with
 * them, hiding the header that the initial list shows.
 */
package com.elneria.app.presentation.view;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.view.widgets.ZzStateView;

import org.elrivex.mini.ui.Strong_BaseBean;

import java.util.List;

class SearchListener implements IBasePresenterLinstener {

    final Zz_SearchActivity owner;

    SearchListener(Zz_SearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void errerResult(int error_code, String error_msg) {
        owner.mStateView.show(ZzStateView.NetState.LOADERROR);
        // Recording a search error makes onNodataRefresh rerun the search with the last keyword.
        owner.mErrorType = owner.mSearchError;
        owner.isSearchCome = true;
        owner.mStateView.show(ZzStateView.NetState.EMPTY);
    }

    @Override
    public void dataResult(Object data, Page page, int method) {
        // Set before anything else, on success or failure, so that InitListener ignores any
        // initial list that arrives later.
        owner.isSearchCome = true;
        // Any method other than 1 shows the empty state, while method 1 with null data leaves the
        // current view as it is.
        if (method == 1) {
            if (data != null) {
                List<Strong_BaseBean> mList = (List) data;
                owner.searchGroup.getChildDatas().clear();
                owner.searchGroup.getChildDatas().addAll(mList);
                owner.groupData.setShowGroupHeader(false);
                owner.mStateView.show(ZzStateView.NetState.CONTENT);
                owner.mAdapter.notifyDataSetChanged();
            }
        } else
            owner.mStateView.show(ZzStateView.NetState.EMPTY);

    }
}
