/*
 * Progress callback passed with each ImageLoader load started by ImageDetailAdapter.loadImage;
 * every update is ignored, so the overlay shows no progress.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {

    final ImageDetailAdapter adapter;

    ImageProgressListener(ImageDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view,
            int current, int total) {
    }
}
