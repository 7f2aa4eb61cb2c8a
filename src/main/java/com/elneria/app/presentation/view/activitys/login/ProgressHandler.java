/*
 * Applies ProgressAnimThread's messages to its button: 0 sets progress -1 and blocks clicks, and 1
 * re-enables clicks and resets progress through 0 to the idle value 100.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.os.Handler;
import android.os.Message;

/**
 * 注册按钮状态Handler
 */
class ProgressHandler extends Handler {

	final ProgressAnimThread thread;

	ProgressHandler(ProgressAnimThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 0:
				thread.button.setProgress(-1);
				thread.button.setClickable(false);
				break;
			case 1:
				thread.button.setProgress(0);
				thread.button.setClickable(true);
				thread.button.setProgress(100);
				break;
		}
	}
}
