/*
 * Caches bitmaps in an LRU cache keyed by path, where each entry costs its pixel byte count, so
 * the size limit is in bytes.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {

    final LocalImageLoader loader;

    BitmapCache(LocalImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return measureBitmap(key, value);
    }

    protected int measureBitmap(String path, Bitmap bitmap) {
        // Worked example: a bitmap 100 pixels high with 400 row bytes costs 40,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
