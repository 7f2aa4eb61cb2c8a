/*
 * Runs on the UI thread after a conversation event. It refills the fragment's list only while the
 * fragment is shown and the hosting MessageActivity reports no conflict.
 */
package com.elneria.app.presentation.view.fragements.chat;

import com.elneria.app.presentation.view.activitys.message.MessageActivity;

class RefreshHistoryRunnable implements Runnable {
    private final ChatAllHistoryFragment owner;

    RefreshHistoryRunnable(ChatAllHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.hidden && !((MessageActivity)owner.getActivity()).isConflict) {
            owner.refreshConversations();
        }

    }
}
