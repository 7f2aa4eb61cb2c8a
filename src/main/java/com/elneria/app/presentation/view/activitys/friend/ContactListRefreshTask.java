/*
 * Runnable that, when run, asks the given contact list activity to refresh its list.
 */
package com.elneria.app.presentation.view.activitys.friend;

/**
 * <li>通讯录 刷新任务</li>
 */
class ContactListRefreshTask implements Runnable {

	final ContactListActivity activity;

	ContactListRefreshTask(ContactListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshList();
	}
}
