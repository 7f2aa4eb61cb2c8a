package com.elneria.app.presentation.view.activitys.message;

/**
 * Refreshes the message tab after a group invitation was stored as a message.
 */
class ConnectedRefreshRunnable implements Runnable {

    final MessageActivity.GroupEventListener listener;

    ConnectedRefreshRunnable(MessageActivity.GroupEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshConversationList();
    }
}
