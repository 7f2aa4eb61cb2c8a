/*
 * Touch listener for the tag result list that hides the soft keyboard on any touch.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.view.MotionEvent;
import android.view.View;

import com.elneria.app.library.utils.DeviceUtil;

class TagSelect2TouchListener implements View.OnTouchListener {

	final TagSelectActivity_2 activity;

	TagSelect2TouchListener(TagSelectActivity_2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DeviceUtil.hideIme(activity, activity.tagEditText);
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}

}
