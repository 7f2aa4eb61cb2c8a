/*
 * Handles the navigation bar of the public web page: the left icon closes the activity and the
 * right icon does nothing.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.view.View;

import com.elneria.app.library.widgets.NavigationView;

class PublicWebNavListener implements NavigationView.OnBaseNavListener {
	private final PublicWebActivity activity;

	PublicWebNavListener(PublicWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftImgClick(View v) {
			activity.finish();
	}

	@Override
	public void onRightImgClick(View v) {
	}
}
