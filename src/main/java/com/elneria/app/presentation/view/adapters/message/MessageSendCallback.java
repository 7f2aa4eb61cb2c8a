/*
 * Send callback for one chat message and its row holder. Success, and upload progress for image
 * messages only, are posted to the activity's UI thread as runnables. Errors go straight to the
 * adapter's updateMessageUi on whichever thread the callback runs.
 */
package com.elneria.app.presentation.view.adapters.message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.presenter.messager.ChatHelper;

class MessageSendCallback implements EMCallBack {
	final MessageAdapter adapter;
	final EMMessage message;
	final ChatHelper.MessageViewHolder holder;

	MessageSendCallback(MessageAdapter adapter, EMMessage message, ChatHelper.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new SendSuccessRunnable(this));
	}

	@Override
	public void onError(int i, String s) {
		adapter.updateMessageUi(message, holder);
	}

	@Override
	public void onProgress(int progress, String status) {
		if (this.message.getType() == EMMessage.Type.IMAGE) {
			adapter.activity.runOnUiThread(new UploadProgressRunnable(this, progress));
		}
	}
}
