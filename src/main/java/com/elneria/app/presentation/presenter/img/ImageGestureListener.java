/*
 * Feeds WebView gestures into ImageDetailAdapter. A single tap posts a delayed message to the
 * adapter's handler, and a double tap sets the flag that makes SingleTapHandler skip it.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    
	final ImageDetailAdapter adapter;
    
    ImageGestureListener(ImageDetailAdapter adapter ){
    	this.adapter = adapter;
    }

	@Override
    public boolean onDoubleTap(MotionEvent e) {
		adapter.doubleTapped = true;
	    return super.onDoubleTap(e);
    }

	@Override
    public boolean onSingleTapUp(MotionEvent e) {
		// Cleared first so an earlier double tap does not suppress this one.
		adapter.doubleTapped = false;
		// The double-tap timeout delay gives onDoubleTap time to set the flag before SingleTapHandler checks
		// it.
		adapter.handler.sendEmptyMessageDelayed(0, ViewConfiguration.getDoubleTapTimeout());
	    return super.onSingleTapUp(e);
    }
}
