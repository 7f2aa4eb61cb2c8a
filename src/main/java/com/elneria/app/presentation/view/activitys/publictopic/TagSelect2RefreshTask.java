/*
 * Runnable that refreshes the tag list adapter of TagSelectActivity_2; it is posted with a delay
 * after new list data is set.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

class TagSelect2RefreshTask implements Runnable {

	final TagSelectActivity_2 activity;

	TagSelect2RefreshTask(TagSelectActivity_2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
