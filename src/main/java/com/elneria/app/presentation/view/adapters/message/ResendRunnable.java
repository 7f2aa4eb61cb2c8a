/*
 * Marks a message row as delivered by hiding the progress bar and content text and showing the ack
 * text. Outgoing messages that carry the delete attribute also get a countdown: a delete listener
 * and the countdown are both registered with the shared manager under the message id.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.easemob.chat.EMMessage;

class ResendRunnable implements Runnable {
	final MessageAdapter.SendCallback item;

	ResendRunnable(MessageAdapter.SendCallback item) {
		this.item = item;
	}

	@Override
	public void run() {
		this.item.holder.progressBar.setVisibility(View.GONE);
		this.item.holder.contentText.setVisibility(View.GONE);
		this.item.holder.ackText.setVisibility(View.VISIBLE);

		if ((this.item.message.direct == EMMessage.Direct.SEND) && this.item.message.getBooleanAttribute("com_message_del", false)) {
			MessageAdapter.countDownManager.addListenerWithCallback(this.item.message.getMsgId(), this.item.holder, this.item.adapter.new MessageDelListener());
			this.item.holder.deliveredText.setVisibility(View.VISIBLE);
			this.item.holder.message = this.item.message;
			this.item.holder.deliveredText.setTag(this.item.holder);
			MessageAdapter.countDownManager.startCountDown(this.item.message.getMsgId(), this.item.holder, this.item.message, this.item.adapter.conversation);
		}
	}
}
