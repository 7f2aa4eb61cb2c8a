/*
 * Created by ImageDetailAdapter.checkAndShow for images no taller than 5000 pixels. It carries the
 * page holder, the remote URL for the WebView path and the disk-cache file for the decode path.
 */
package com.elneria.app.presentation.presenter.img;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Result of WebImageLoader.checkFile. True sends the page to the WebView, and false decodes the
 * cached file into the TouchImageView.
 */
class WallpaperLoadCallback implements WebImageLoader.ResultCallback {

    final ImageDetailAdapter adapter;
    final ImageDetailAdapter.ImageHolder holder;
    final String url;
    final String filePath;

    WallpaperLoadCallback(ImageDetailAdapter adapter,ImageDetailAdapter.ImageHolder holder, String url, String filePath) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            adapter.loadGifView(holder, url);
        } else {
            try {
                // Visibility is switched before decoding, so when decoding returns null,
                // loadGifView hides the photoView again and the WebView appears only after its
                // page finishes.
                holder.bottomBar.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
                holder.webView.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.VISIBLE);
                final BitmapDrawable drawable = adapter.loadDrawable(filePath);
                if (drawable != null) {
                    holder.photoView.setImageDrawable(drawable);
                } else {
                    adapter.loadGifView(holder, url);
                }
            } catch (OutOfMemoryError error) {
                // Running out of memory while decoding or setting the drawable also falls back to
                // the WebView.
                adapter.loadGifView(holder, url);
            }
        }
    }
}
