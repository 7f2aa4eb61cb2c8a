package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.easemob.EMCallBack;
import com.elneria.app.presentation.presenter.messager.ChatHelper;

/**
 * Download of a received voice message: the row's spinner runs until the file is there, then the
 * list is redrawn so the message can be played.
 */
class VoiceDownloadCallback implements EMCallBack {

	final MessageAdapter adapter;
	final ChatHelper.MessageViewHolder holder;

	VoiceDownloadCallback(MessageAdapter adapter, ChatHelper.MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (holder.progressBar != null) {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (holder.progressBar != null) {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
