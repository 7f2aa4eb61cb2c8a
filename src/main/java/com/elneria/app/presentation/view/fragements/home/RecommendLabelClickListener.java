/*
 * Click handler for the DiscoverFragement footer button. Each click opens the recommended-label
 * screen from the fragment's attached activity.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;

class RecommendLabelClickListener implements View.OnClickListener {

	final DiscoverFragement fragment;
	
	RecommendLabelClickListener(DiscoverFragement fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtils.startRecommendLabelActivity(fragment.getAttachedActivity());
	}

}
