/*
 * Switches EditTopicActivity to its editing layout: it shows the bottom and function containers
 * and the right title, hides the tag-share container, send button and left title, and enables the
 * resize layout's operation view.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.view.View;

class TopicShowRunnable implements Runnable {

	final EditTopicActivity activity;

	TopicShowRunnable(EditTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.bottomContainer.setVisibility(View.VISIBLE);
		activity.functionContainer.setVisibility(View.VISIBLE);
		activity.tagShareContainer.setVisibility(View.GONE);
		activity.sendButton.setVisibility(View.GONE);
		activity.rightTitle.setVisibility(View.VISIBLE);
		activity.leftTitle.setVisibility(View.GONE);
		activity.resizeLayout.setVisibleOperatView(true);
	}
}
