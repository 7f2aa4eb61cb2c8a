/*
 * Runs on the looper it was created on. It sets a result's bitmap only when the view's tag still
 * equals the requested path, so a recycled view keeps its newest image.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ResultHandler extends Handler {

	final LocalImageLoader loader;

	ResultHandler(LocalImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		LocalImageLoader.LoadResult result = (LocalImageLoader.LoadResult) msg.obj;
		ImageView view = result.view;
		Bitmap bitmap = result.bitmap;
		String path = result.path;
		String viewTag = view.getTag().toString();
		if (viewTag.equals(path)) {
			view.setImageBitmap(bitmap);
		}
	}
}
