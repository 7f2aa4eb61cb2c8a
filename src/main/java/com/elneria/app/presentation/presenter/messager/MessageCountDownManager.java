/*
 * Runs ten-second countdowns keyed by message id and relays ticks and expiry to listeners through
 * MessageRouter. startCountDown creates and starts a timer only for a key that is not already
 * pending. Each tick posts the remaining time to the UI thread. On finish, the timer removes its
 * message from the conversation, then a Handler dispatches the key to the router and clears the
 * pending mark. The maps are static and shared across the process, and getInstance keeps the first
 * context it gets, which must be an Activity.
 */
package com.elneria.app.presentation.presenter.messager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.presenter.events.MessageHandler;
import com.elneria.app.presentation.presenter.events.MessageRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageCountDownManager implements Serializable {

	private Object[] lastArgs;
	private Context context;
	private static MessageCountDownManager instance;
	/**
	 * A key stays here from start until the finish handler runs, which blocks a second countdown
	 * for the same message.
	 */
	private static Map<String, String> pendingKeys = new HashMap<String, String>();
	/**
	 * Lets a new view holder be attached to a running timer; an entry is removed in onFinish,
	 * before the handler has dispatched.
	 */
	private static Map<String, MessageCountDownTimer> timers = new HashMap<String, MessageCountDownTimer>();
	
	public static MessageCountDownManager getInstance(Context context) {
		if(instance == null) {
			instance = new MessageCountDownManager(context);
		}
		return instance;
	}
	
	public MessageCountDownManager(Context context) {
		this.context = context;
	}

	public void addListener(String key, MessageHandler listener) {
		MessageRouter.getInstance().register(listener, key);
	}

    public void clearListeners() {
        MessageRouter.getInstance().clear();
    }

	/**
	 * When a timer already runs for the key, its holder is replaced so later ticks and the finish
	 * reach the current row; the listener is registered either way.
	 */
	public void addListenerWithCallback(String key, ChatHelper.MessageViewHolder callback, MessageHandler listener) {
		if(timers != null && timers.containsKey(key)) {
			timers.get(key).setCallback(callback);
			MessageRouter.getInstance().register(listener, key);
		} else {
			MessageRouter.getInstance().register(listener, key);
		}
	}
	
	/**
	 * A key that is still pending is ignored, so a second call for one message keeps the first
	 * timer and its arguments.
	 */
	public void startCountDown(String key, ChatHelper.MessageViewHolder callback, Object... objects) {
		if(!pendingKeys.containsKey(key)) {
			//newly started
			lastArgs = objects;
			MessageCountDownTimer timer = new MessageCountDownTimer(key, callback, objects);
			timers.put(key, timer);
			timer.start();
			pendingKeys.put(key, key);
		}
	}

	public class MessageCountDownTimer extends CountDownTimer {

		ChatHelper.MessageViewHolder callback;
		String key;
		private CountDownHandler uiHandler;
		private Object[] args;
		
		public MessageCountDownTimer(String key, ChatHelper.MessageViewHolder callback, Object[] args) {
			// 10000 ms in total with a tick about every 1000 ms before onFinish.
			super(10000, 1000);
			this.callback = callback;
			this.key = key;
			// A Handler built this way binds to the looper of the thread that creates the timer,
			// so the finish dispatch runs on that thread.
			this.uiHandler = new CountDownHandler();
			this.args = args;
		}
		
		public void setCallback(ChatHelper.MessageViewHolder callback) {
			this.callback = callback;
		}

		@Override
		public void onTick(final long millisUntilFinished) {
            ((Activity)context).runOnUiThread(new TickRunnable(this, millisUntilFinished));
		}

        @SuppressLint("NewApi")
		@Override
		public void onFinish() {

            // args must hold the EMMessage first and its EMConversation second, as
            // ShowImageRunnable passes them.
            EMMessage message = (EMMessage) args[0];
            EMConversation conversation  = (EMConversation) args[1];

            Log.i(MessageCountDownManager.class.getSimpleName() + "", "onFinish: "+ message.getMsgId());
            conversation.removeMessage(message.getMsgId());

			// The router dispatch and the pending removal run later on the handler's thread, so
			// for a moment the key is gone from timers but still pending.
			uiHandler.sendEmptyMessage(0);
			timers.remove(key);
		}

		private class CountDownHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				MessageRouter.getInstance().dispatch(MessageCountDownTimer.this.key, MessageCountDownTimer.this.callback);
				pendingKeys.remove(MessageCountDownTimer.this.key);
			}
		}
	}
}
