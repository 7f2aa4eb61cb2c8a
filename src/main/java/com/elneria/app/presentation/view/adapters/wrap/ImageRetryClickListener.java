/*
 * Retry handler attached to a thumbnail's error view. A click reruns TopicReplyAdapter.loadImage
 * with the thumbnail, error view, size and URL parts captured at bind time. It passes false as the
 * memory flag, where the first load passed true.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.widget.ImageView;

class ImageRetryClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ImageView thumbView;
    final ImageView errorView;
    final int[] size;
    final String[] urls;

    ImageRetryClickListener(TopicReplyAdapter topicreplyadapter, ImageView imageview, ImageView imageview1, int[] ai, String[] as) {
        this.adapter = topicreplyadapter;
        this.thumbView = imageview;
        this.errorView = imageview1;
        this.size = ai;
        this.urls = as;
    }

    public void onClick(View view) {
        this.adapter.loadImage(this.thumbView, this.errorView, this.size, this.urls, false);
    }
}
