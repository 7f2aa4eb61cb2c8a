package com.elneria.app.presentation.presenter.img;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the double-tap timeout after a single tap and is skipped if a double tap followed.
 */
class SingleTapHandler extends Handler {
	
	final ImageDetailAdapter adapter;
	
	SingleTapHandler(ImageDetailAdapter adapter){
		this.adapter = adapter;
	}

    @Override
    public void handleMessage(Message msg) {
	    if (!adapter.doubleTapped && adapter.imageActionListener != null) {
			adapter.imageActionListener.onImageTap();
		}
    }
}
