/*
 * Controls the placeholder and error overlay of one topic picture while Universal Image Loader
 * fetches it. On start it shows the background drawable and hides the overlay. On completion it
 * hides the overlay, and on cancellation it shows the overlay again. On failure it tries a file
 * that ImageRecycler cached for the same URI: if that bitmap decodes, it is shown and the overlay
 * is hidden. Otherwise the overlay stays visible, where ImageRetryListener can be tapped to load
 * again.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.img.ImageRecycler;

class ImageLoadingCallback implements ImageLoadingListener {

    final TopicItemWrap adapter;
    final ImageView imageView;
    final ImageView errorView;

    ImageLoadingCallback(TopicItemWrap adapter, final ImageView imageView, final ImageView errorView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.errorView = errorView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.drawable_icon_bg_color);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // The overlay is shown first so that every failure path leaves it visible unless the
        // cached bitmap decodes.
        imageView.setImageResource(R.drawable.drawable_icon_bg_color);
        errorView.setVisibility(View.VISIBLE);
        String cacheFilePath = ImageRecycler.getCachePath(imageUri, adapter.context);
        if (!TextUtils.isEmpty(cacheFilePath)) {
            Bitmap bitmap = ImageRecycler.loadBitmap(cacheFilePath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                errorView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // The loader puts the decoded bitmap into the view, so only the overlay is changed here.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        errorView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.drawable_icon_bg_color);
    }

}
