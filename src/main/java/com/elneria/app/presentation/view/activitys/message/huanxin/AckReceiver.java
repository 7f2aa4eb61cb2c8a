package com.elneria.app.presentation.view.activitys.message.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * Read receipts: the peer has read the message "msgid"; it is marked acked and the list redrawn.
 */
class AckReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	AckReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
		if (msgId == null) {
			return;
		}
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		if (message != null) {
			mark(message);
		}
		if (activity.messageAdapter != null && (from == null || from.equals(activity.getChatUserId()))) {
			activity.messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Records the receipt on the message: read.
	 */
	void mark(EMMessage message) {
		message.isAcked = true;
	}
}
