/*
 * Send callback that moves both outcomes onto the activity's UI thread with runOnUiThread, posting
 * SendSuccessTask on success and SendErrorTask on error. Each task reads this callback's holder
 * and adapter, and progress reports are ignored.
 */
package com.elneria.app.presentation.view.adapters.message;

import com.easemob.EMCallBack;
import com.elneria.app.presentation.presenter.messager.ChatHelper.MessageViewHolder;

class SendCallback implements EMCallBack {
    final MessageAdapter activity;
    final MessageViewHolder holder;

    SendCallback(MessageAdapter adapter, MessageViewHolder viewholder) {
        activity = adapter;
        holder = viewholder;
    }

    @Override
    public void onSuccess() {
        activity.activity.runOnUiThread(new SendSuccessTask(this));
    }

    @Override
    public void onProgress(int progress, String s) {

    }

    @Override
    public void onError(int error, String msg) {
        activity.activity.runOnUiThread(new SendErrorTask(this));
    }
}
