package com.elneria.app.presentation.view.activitys.message;

/**
 * Runs when the chat connection is back: the connection error state ends, so the list is
 * refreshed with what arrived meanwhile.
 */
class EmptyTaskRunnable implements Runnable {

    final MessageActivity.ConnectionEventListener listener;

    EmptyTaskRunnable(MessageActivity.ConnectionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshConversationList();
    }
}
