/*
 * Opens the recommend-label screen from the discover activity whenever the view it is attached to
 * is clicked, whichever view that is.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;

class RecommendLabelClickListener implements View.OnClickListener {
	private final NewDiscoverActivity activity;

	RecommendLabelClickListener(NewDiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.startRecommendLabelActivity(activity);
	}
}
