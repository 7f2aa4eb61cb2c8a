/*
 * Click handler for a page's save button; it passes the primary key captured at bind time to
 * ImageDetailAdapter.downloadImage.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {

    final ImageDetailAdapter adapter;
    final String imagePath;

    SaveClickListener(ImageDetailAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadImage(imagePath);
    }
}
