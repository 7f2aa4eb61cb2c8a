/*
 * Touch listener that hides the soft keyboard for TagSelectActivity's tag input on any touch.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.view.MotionEvent;
import android.view.View;

import com.elneria.app.library.utils.DeviceUtil;

class TagSelectTouchListener implements View.OnTouchListener {

	TagSelectTouchListener(TagSelectActivity activity) {
		this.activity = activity;
	}
	
	final TagSelectActivity activity;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DeviceUtil.hideIme(activity, activity.tagEdit);
		// Returns false so the touched view still handles the event.
		return false;
	}
}
