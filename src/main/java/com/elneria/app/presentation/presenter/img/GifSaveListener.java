package com.elneria.app.presentation.presenter.img;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Saves a GIF once the loader has fetched it into the disk cache. The original cached file is
 * copied, so the animation is kept. A failed load ends in the adapter's "download failed" toast.
 */
class GifSaveListener implements ImageLoadingListener {

    final ImageDetailAdapter adapter;
    final String imagePath;

    GifSaveListener(ImageDetailAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Saves a copy cached earlier if there is one, otherwise reports the failure.
        adapter.saveCachedImage(imagePath);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adapter.saveCachedImage(imagePath);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
