/*
 * Click handler for a page's wallpaper button; it passes the primary key captured at bind time to
 * ImageDetailAdapter.loadAndSetWallpaper.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;

class WallpaperClickListener implements android.view.View.OnClickListener {

    final ImageDetailAdapter adapter;
    final String imagePath;

    WallpaperClickListener(ImageDetailAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        adapter.loadAndSetWallpaper(imagePath);
    }
}
