package com.elneria.app.presentation.view.activitys.message.huanxin;

import android.os.Handler;
import android.os.Message;

import com.elneria.app.R;

/**
 * Handler of the voice recorder: msg.what is the current loudness from 0 to 12, shown by the
 * matching microphone image while recording.
 */
class EmojiHandler extends Handler {

	private static final int[] MIC_IMAGES = {R.drawable.chat_icon_speech, R.drawable.chat_icon_speech1,
			R.drawable.chat_icon_speech2, R.drawable.chat_icon_speech3, R.drawable.chat_icon_speech4,
			R.drawable.chat_icon_speech5, R.drawable.chat_icon_speech6, R.drawable.chat_icon_speech7,
			R.drawable.chat_icon_speech8, R.drawable.chat_icon_speech9, R.drawable.chat_icon_speech10,
			R.drawable.chat_icon_speech11, R.drawable.chat_icon_speech12};

	final ChatActivity activity;

	EmojiHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// While the finger is above the button the recycle image shows instead (cancel hint).
		if (activity.micImage == null || activity.cancelRecording) {
			return;
		}
		int level = Math.max(0, Math.min(msg.what, MIC_IMAGES.length - 1));
		activity.micImage.setImageResource(MIC_IMAGES[level]);
	}
}
