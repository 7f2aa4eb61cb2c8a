/*
 * Shows an image upload's percentage in the row's content text and clears the adapter's
 * imageLoaded flag, which the success runnable sets again.
 */
package com.elneria.app.presentation.view.adapters.message;

class UploadProgressRunnable implements Runnable {
	final MessageSendCallback callback;
	final int progress;

	UploadProgressRunnable(MessageSendCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		callback.holder.contentText.setText(progress + "%");
		callback.adapter.imageLoaded = false;
	}
}
