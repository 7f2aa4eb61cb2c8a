/*
 * Shows the error state on a button briefly: message 0 marks the error, then after 700 ms message
 * 1 restores the idle state, and ProgressHandler applies both.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.os.Handler;

import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;

/**
 * 注册按钮处理进度
 */
public class ProgressAnimThread extends Thread{

	/**
	 * 切换按钮状态的Handler
	 */
	Handler handler = new ProgressHandler(this);

	ActionProcessButton button;

	public ProgressAnimThread(ActionProcessButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		super.run();

		// The handler was built on the thread that constructed this object, so the button changes
		// run there rather than on this worker thread.
		handler.sendEmptyMessage(0);
		try {
			Thread.sleep(700);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(1);
	}
}
