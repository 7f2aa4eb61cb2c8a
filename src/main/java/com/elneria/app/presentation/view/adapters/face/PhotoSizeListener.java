/*
 * Copies each measured cell size into the photo adapter's shared size point, so the latest
 * measurement from any cell is the one kept.
 */
package com.elneria.app.presentation.view.adapters.face;

import com.elneria.app.library.widgets.MyImageView;

class PhotoSizeListener implements MyImageView.OnMeasureListener {
    final PhotoGridAdapter adapter;

    PhotoSizeListener(PhotoGridAdapter photoGridAdapter) {
        this.adapter = photoGridAdapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        this.adapter.size.set(width, height);
    }
}
