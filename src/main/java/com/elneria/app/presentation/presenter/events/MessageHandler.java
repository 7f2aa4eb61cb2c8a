/*
 * Receives a message id with its view holder, either at once or after a given delay.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.presentation.presenter.messager.ChatHelper;

public interface MessageHandler {
    void subscribe(String id, ChatHelper.MessageViewHolder holder);
    void subscribeDelayed(String id, ChatHelper.MessageViewHolder holder, long delay);
}
