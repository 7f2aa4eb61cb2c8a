package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.presenter.messager.ChatHelper;

/**
 * Download of a received picture: shows the percentage on the row, then redraws the list so the
 * picture shows. Callbacks come from the download thread, so views are changed on the UI thread.
 */
class ImageDownloadCallback implements EMCallBack {

	final MessageAdapter adapter;
	final EMMessage message;
	final ChatHelper.MessageViewHolder holder;

	ImageDownloadCallback(MessageAdapter adapter, EMMessage message, ChatHelper.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
			}
		});
	}

	@Override
	public void onProgress(final int progress, String status) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The holder may have been rebound to another message meanwhile.
				if (holder.message == null || holder.message == message) {
					if (holder.contentText != null) {
						holder.contentText.setText(progress + "%");
					}
				}
			}
		});
	}

	private void hideProgress() {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.GONE);
		}
		if (holder.contentText != null) {
			holder.contentText.setVisibility(View.GONE);
		}
	}
}
