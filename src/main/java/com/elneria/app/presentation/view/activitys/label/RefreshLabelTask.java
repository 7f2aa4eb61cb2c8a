/*
 * Runnable that first turns on the list's refreshing indicator and then asks the presenter to load
 * using the activity's recommendTagId as it stands at run time.
 */
package com.elneria.app.presentation.view.activitys.label;

class RefreshLabelTask implements Runnable {
    final RecommendLabelActivity activity;
    RefreshLabelTask(RecommendLabelActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.listView.setRefreshing(true);
        activity.presenter.onExecute(activity.recommendTagId);
    }
}
