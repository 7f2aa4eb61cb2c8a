/*
 * Handles a finished send on the UI thread. Image rows lose their progress bar and percentage
 * text, then the adapter's imageLoaded flag is set and the list is redrawn.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.easemob.chat.EMMessage;

class SendSuccessRunnable implements Runnable {
	final MessageSendCallback callback;

	SendSuccessRunnable(MessageSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.message.getType() == EMMessage.Type.IMAGE) {
			callback.holder.progressBar.setVisibility(View.GONE);
			callback.holder.contentText.setVisibility(View.GONE);
		}
		callback.adapter.imageLoaded = true;
		callback.adapter.notifyDataSetChanged();
	}
}
