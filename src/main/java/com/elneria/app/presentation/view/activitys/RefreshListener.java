/*
 * Pull-to-refresh callbacks for the refresh activity: a refresh ends itself one second later
 * through a posted stop runnable, and an upload request passes 1 to the list's setFooterView.
 */
package com.elneria.app.presentation.view.activitys;

import com.elneria.app.library.widgets.phoenix.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnRefreshListener {
    final RefreshActivity activity;

    RefreshListener(RefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The 1000 ms delay runs on the refresh view's message queue, after which
        // StopRefreshRunnable reaches this listener's activity to stop the spinner.
        activity.refreshView.postDelayed(new StopRefreshRunnable(this), 1000);
    }

    @Override
    public void onUpload() {
        activity.refreshView.getListView().setFooterView(1);
    }
}
