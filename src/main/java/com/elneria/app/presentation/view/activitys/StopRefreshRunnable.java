/*
 * Runnable that ends the pull-to-refresh animation by calling setRefreshing(false) on the refresh
 * view of the activity reached through the held listener.
 */
package com.elneria.app.presentation.view.activitys;

class StopRefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    StopRefreshRunnable(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshView.setRefreshing(false);
    }

}
