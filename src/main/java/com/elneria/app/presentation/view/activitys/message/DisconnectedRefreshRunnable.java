package com.elneria.app.presentation.view.activitys.message;

/**
 * Refreshes the message tab after an accepted group application was stored as a message.
 */
class DisconnectedRefreshRunnable implements Runnable {

    final MessageActivity.GroupEventListener listener;

    DisconnectedRefreshRunnable(MessageActivity.GroupEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshConversationList();
    }
}
