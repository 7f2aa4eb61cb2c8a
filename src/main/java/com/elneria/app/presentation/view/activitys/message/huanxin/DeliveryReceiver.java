package com.elneria.app.presentation.view.activitys.message.huanxin;

import com.easemob.chat.EMMessage;

/**
 * Delivery receipts: the message "msgid" reached the peer; it is marked delivered and the list
 * redrawn (the rest as in {@link AckReceiver}).
 */
class DeliveryReceiver extends AckReceiver {

	DeliveryReceiver(ChatActivity activity) {
		super(activity);
	}

	@Override
	void mark(EMMessage message) {
		message.isDelivered = true;
	}
}
