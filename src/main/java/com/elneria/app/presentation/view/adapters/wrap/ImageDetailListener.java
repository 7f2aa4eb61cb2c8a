/*
 * Opens the image detail screen when a topic picture is tapped, passing the topic's image list and
 * the tapped item.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.img.ImageItem;

import java.util.ArrayList;

class ImageDetailListener implements View.OnClickListener {
    final TopicItemWrap adapter;
    /**
     * This list object is shared with TopicItemWrap.bindImages, which keeps adding later pictures
     * to it after this listener is built.
     */
    final ArrayList imageList;
    final ImageItem image;

    ImageDetailListener(TopicItemWrap adapter, ArrayList arr, ImageItem item) {
        this.adapter = adapter;
        this.imageList = arr;
        this.image = item;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startImgDetailActivity(adapter.context, imageList, image);
    }
}
