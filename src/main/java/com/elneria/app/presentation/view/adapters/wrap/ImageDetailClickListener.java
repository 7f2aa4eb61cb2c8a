/*
 * Opens the image detail screen for a tapped reply thumbnail. It passes the row's list of image
 * items and this thumbnail's item to ActivityUtils.startImgDetailActivity. All thumbnails of one
 * row share that list, and bindImages fills it before any click can occur.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.img.ImageItem;

import java.util.ArrayList;

class ImageDetailClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ArrayList images;
    final ImageItem detailInfo;

    ImageDetailClickListener(TopicReplyAdapter topicreplyadapter, ArrayList arraylist, ImageItem imageitem) {
        this.adapter = topicreplyadapter;
        this.images = arraylist;
        this.detailInfo = imageitem;
    }

    public void onClick(View view) {
        ActivityUtils.startImgDetailActivity(this.adapter.context, this.images, this.detailInfo);
    }
}
