/*
 * Worker job that decodes one image file at the size measured for its view and stores it in the
 * loader's cache. It then posts the result to the UI handler and returns a worker permit.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable {

	final LocalImageLoader loader;
	final ImageView imageView;
	final String path;

	LoadTask(LocalImageLoader loader, ImageView imageView, String path) {
		this.loader = loader;
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		LocalImageLoader.ImageSize size = loader.measureImage(imageView);
		bitmap = loader.decodeSampledBitmap(path, size.width, size.height);
		loader.putToCache(path, bitmap);

		LocalImageLoader.LoadResult result = loader.new LoadResult();
		// The bitmap is read back from the cache, so an entry already cached for this path wins.
		// The value is null when decoding failed and nothing was stored.
		result.bitmap = loader.getFromCache(path);
		result.view = imageView;
		result.path = path;
		Message message = Message.obtain();
		message.obj = result;
		loader.uiHandler.sendMessage(message);
		// Releasing the permit lets the dispatch handler, blocked in acquire, hand out the next
		// task.
		loader.threadSemaphore.release();
	}

}
