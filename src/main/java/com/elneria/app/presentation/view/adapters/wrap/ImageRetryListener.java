/*
 * Retries a failed topic picture when its error overlay is tapped. It calls
 * TopicItemWrap.loadImage again with the same views, display bounds and key array captured at bind
 * time, passing autoClear as false.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.widget.ImageView;

class ImageRetryListener implements View.OnClickListener {
    final TopicItemWrap adapter;
    final ImageView contentView;
    final ImageView errorView;
    final int[] imageSize;
    final String[] sources;

    ImageRetryListener(TopicItemWrap adapter, ImageView contentView, ImageView errorView, int[] idxArrs, String[] primarKeyArrs) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.errorView = errorView;
        this.imageSize = idxArrs;
        this.sources = primarKeyArrs;
    }

    @Override
    public void onClick(View v) {
        adapter.loadImage(contentView, errorView, imageSize, sources, false);
    }
}
