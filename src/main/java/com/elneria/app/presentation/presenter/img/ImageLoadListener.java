/*
 * Receives ImageLoader results for a remote page's full image and chooses how the page shows it,
 * using the holder captured when the load started.
 */
package com.elneria.app.presentation.presenter.img;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    final ImageDetailAdapter adapter;
    final ImageDetailAdapter.ImageHolder holder;

    ImageLoadListener(ImageDetailAdapter adapter, ImageDetailAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Keeps the loading overlay visible while the download runs.
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        // Any failure falls back to rendering the same URI in the WebView.
        adapter.loadGifView(holder, imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The delivered Bitmap is not used; the disk-cache file for the URI goes to checkAndShow,
        // and a missing cache file sends the URI to the WebView.
        if (holder != null && holder.loadingView != null) {
            String filePath = adapter.getCachedPath(imageUri);
            if (!TextUtils.isEmpty(filePath)) {
                adapter.checkAndShow(filePath, holder, imageUri);
            } else {
                adapter.loadGifView(holder, imageUri);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
