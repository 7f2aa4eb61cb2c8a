package com.elneria.app.presentation.view.activitys.message;

import android.support.v4.app.Fragment;

import com.elneria.app.R;
import com.elneria.app.presentation.view.fragements.chat.ChatAllHistoryFragment;

/**
 * Refreshes the unread count and the conversation list of the message tab on the UI thread.
 */
class RefreshMessageRunnable implements Runnable {

    final MessageActivity activity;

    RefreshMessageRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUnreadCount();
        // The history fragment exists only while logged in, and its list only once its view is
        // made.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.wf_activity_fm);
        if (fragment instanceof ChatAllHistoryFragment && fragment.isAdded() && fragment.getView() != null) {
            ((ChatAllHistoryFragment) fragment).refreshConversations();
        }
    }
}
