/*
 * Switches a message row to the failed state by hiding the progress bar and content text and
 * showing the status icon. It then shows a short toast built from the send-fail and
 * connection-failure strings.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;
import android.widget.Toast;

import com.elneria.app.R;

class SendFailedRunnable implements Runnable {
	final MessageAdapter.SendCallback item;

	SendFailedRunnable(MessageAdapter.SendCallback item) {
		this.item = item;
	}

	@Override
	public void run() {
		this.item.holder.progressBar.setVisibility(View.GONE);
		this.item.holder.contentText.setVisibility(View.GONE);
		this.item.holder.statusIcon.setVisibility(View.VISIBLE);

		Toast.makeText(this.item.adapter.activity, new StringBuilder(this.item.adapter.activity.getString(R.string.send_fail)).append(this.item.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
	}
}
