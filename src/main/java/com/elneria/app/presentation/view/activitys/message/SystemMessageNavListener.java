package com.elneria.app.presentation.view.activitys.message;

import android.view.View;

import com.elneria.app.library.widgets.NavigationView;

/**
 * Title bar of the system messages: the left image goes back; the bar has no right action.
 */
class SystemMessageNavListener implements NavigationView.OnBaseNavListener {

    final SystemMessageActivity activity;

    SystemMessageNavListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftImgClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightImgClick(View v) {
        // no right image on this screen
    }
}
