/*
 * Runnable that, when run, tells the activity held by its group-invite listener to refresh its
 * unread count.
 */
package com.elneria.app.presentation.view.activitys.message.huanxin;

class HuanxinListRunnable implements Runnable {

	@Override
	public void run() {
		listener.activity.refreshUnreadCount();
	}

	final HuanxinMessageListActivity.GroupInviteListener listener;

	HuanxinListRunnable(HuanxinMessageListActivity.GroupInviteListener listener) {
		this.listener = listener;
	}


}
