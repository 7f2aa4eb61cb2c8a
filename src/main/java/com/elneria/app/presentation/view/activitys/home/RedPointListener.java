/*
 * Shows the home top bar's red point when the HAVE_POINT_KEY action runs, but only while
 * HomeActivity's pager is on page 1.
 */
package com.elneria.app.presentation.view.activitys.home;

import com.elneria.app.presentation.presenter.events.ActionRegistry;

class RedPointListener implements ActionRegistry.Action {

    final HomeActivity activity;

    RedPointListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.viewPager.getCurrentItem()==1){
            activity.topNavView.setRedPointVisible(true);
        }
    }
}
