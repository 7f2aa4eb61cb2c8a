/*
 * Shows an upload percentage, such as 45%, in the content text of the row held by the given send
 * callback.
 */
package com.elneria.app.presentation.view.adapters.message;

class ProgressTextRunnable implements Runnable {
	final MessageAdapter.SendCallback item;
	final int progress;

	ProgressTextRunnable(MessageAdapter.SendCallback item, int progress) {
		this.item = item;
		this.progress = progress;
	}

	@Override
	public void run() {
		this.item.holder.contentText.setText(this.progress + "%");
	}
}
