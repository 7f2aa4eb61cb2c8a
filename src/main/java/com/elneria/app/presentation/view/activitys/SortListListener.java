/*
 * Async sort callbacks that the test sort activity registers on its sort view; all three hooks
 * (before, during and after sorting) have empty bodies, so the list given to onSortFinish is
 * ignored.
 */
package com.elneria.app.presentation.view.activitys;

import com.elneria.app.library.widgets.sort.SortView;

import java.util.List;

class SortListListener implements SortView.onAsyncSortListListener {
    final TestSortActivity activity;

    SortListListener(TestSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortBefore() {

    }

    @Override
    public void onSortIng() {

    }

    @Override
    public void onSortFinish(List datas) {

    }
}
