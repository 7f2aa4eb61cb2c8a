package com.elneria.app.presentation.presenter.messager;

import android.content.Context;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * External storage check and the one-line digest of a chat message shown in notifications.
 */
public class SdCardChecker {

	private SdCardChecker() {
	}

	/**
	 * Whether external storage is mounted and writable (needed for voice and picture files).
	 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Text of a text message; a bracketed label for the other types, e.g. "[图片]".
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
			case TXT:
				digest = ((TextMessageBody) message.getBody()).getMessage();
				break;
			case IMAGE:
				digest = "[图片]";
				break;
			case VOICE:
				digest = "[语音]";
				break;
			case VIDEO:
				digest = "[视频]";
				break;
			case LOCATION:
				digest = "[位置]";
				break;
			case FILE:
				digest = "[文件]";
				break;
			default:
				break;
		}
		return digest != null ? digest : "";
	}
}
