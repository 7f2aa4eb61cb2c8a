/*
 * Send callback that passes the stored message and holder to updateMessageUi on both success and
 * error, so the row is refreshed whatever the outcome; progress reports are ignored.
 */
package com.elneria.app.presentation.view.adapters.message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.presenter.messager.ChatHelper.MessageViewHolder;

class ResendCallback implements EMCallBack {
    final MessageAdapter activity;
    final EMMessage message;
    final MessageViewHolder holder;

    ResendCallback(MessageAdapter adapter, EMMessage message, MessageViewHolder holder) {

        activity = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        activity.updateMessageUi(message, holder);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        activity.updateMessageUi(message, holder);

    }
}
