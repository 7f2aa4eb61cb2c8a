package com.elneria.app.presentation.view.activitys.message.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * Delivery receipts: the message "msgid" reached the peer; it is marked delivered and the list
 * redrawn.
 */
class DeliveryReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	DeliveryReceiver(ChatActivity activity) {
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
			message.isDelivered = true;
		}
		if (activity.messageAdapter != null && (from == null || from.equals(activity.getChatUserId()))) {
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
