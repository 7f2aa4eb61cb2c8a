package com.elneria.app.presentation.presenter.messager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMChatManager;

/**
 * Receives the chat SDK's incoming-call broadcast. The app has no call screen, so an incoming
 * voice or video call is ended at once and the caller sees it as not taken.
 */
class CallReceiver extends BroadcastReceiver {

	private static final String TAG = "CallReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		Log.i(TAG, "incoming " + type + " call from " + from + " ended: calls are not supported");
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
