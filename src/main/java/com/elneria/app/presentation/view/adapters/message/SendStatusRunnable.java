/*
 * Refreshes the message list after a send ends, first hiding the content text for video messages.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.messager.ChatHelper;

class SendStatusRunnable implements Runnable {
	final MessageAdapter adapter;
	final EMMessage message;
	final ChatHelper.MessageViewHolder holder;

	SendStatusRunnable(MessageAdapter adapter, EMMessage message, ChatHelper.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.contentText.setVisibility(View.GONE);
		}
		System.out.println("message status : " + message.status);
		// The toast appears only when the status is FAIL; any other status just falls through to
		// the list refresh.
		if (!(message.status == EMMessage.Status.SUCCESS) && message.status == EMMessage.Status.FAIL) {
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
		}
		// This runs for every status, so the rows redraw from the message's final state.
		adapter.notifyDataSetChanged();
	}
}
