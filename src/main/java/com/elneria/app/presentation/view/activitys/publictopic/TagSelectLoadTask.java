/*
 * Runnable that calls TagSelectActivity.loadSelectedTags when it runs.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

class TagSelectLoadTask implements Runnable {
	final TagSelectActivity activity;

	TagSelectLoadTask(TagSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadSelectedTags();
	}
}
