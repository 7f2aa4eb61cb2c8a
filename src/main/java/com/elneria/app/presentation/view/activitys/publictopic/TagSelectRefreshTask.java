/*
 * Runnable that notifies TagSelectActivity's list adapter that its data changed.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

class TagSelectRefreshTask implements Runnable {

	final TagSelectActivity activity;

	TagSelectRefreshTask(TagSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
