/*
 * Each tick on the Timer's thread posts a ProgressUpdateTask to the UI thread of the adapter's
 * activity. It hands that task the holder, message and timer, so the task can show progress and
 * cancel the timer when sending ends.
 */
package com.elneria.app.presentation.view.adapters.message;

import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.presenter.messager.ChatHelper.MessageViewHolder;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final MessageAdapter activity;
    final MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    ProgressTimerTask(MessageAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.activity = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.activity.runOnUiThread(new ProgressUpdateTask(this));
    }
}
