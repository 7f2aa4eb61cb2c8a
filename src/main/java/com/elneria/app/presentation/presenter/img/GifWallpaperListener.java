package com.elneria.app.presentation.presenter.img;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets a GIF (its first frame) as wallpaper once the loader has fetched it into the disk cache.
 * A failed load ends in the adapter's "download failed" toast.
 */
class GifWallpaperListener implements ImageLoadingListener {

    final ImageDetailAdapter adapter;
    final String imagePath;

    GifWallpaperListener(ImageDetailAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        adapter.setWallpaper(imagePath);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adapter.setWallpaper(imagePath);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
