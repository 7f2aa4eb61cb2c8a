package com.elneria.app.presentation.presenter.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * Shared image-loader options, release of image views, and reading of images that are already on
 * the device (the loader's disk cache or local files).
 */
public class ImageRecycler {

    /** Longest side a locally decoded bitmap is reduced to. */
    private static final int LOCAL_MAX_SIDE = 1280;

    /**
     * Options for list and detail pictures: kept in memory and in the disk cache (the detail
     * screen and the fallbacks below read the cached file), decoded as RGB_565 at the view's size.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ImageRecycler() {
    }

    /**
     * Drops the pictures a view shows so their memory can be reclaimed: an ImageView loses its
     * drawable, a ViewGroup is released child by child. The bitmaps themselves are not recycled,
     * since the image caches may still hand them out. Null is ignored.
     */
    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycle(group.getChildAt(i));
            }
        }
    }

    /**
     * Size of the image file read from its header; 0 x 0 when it cannot be read.
     */
    public static ImageDimensions getImageSize(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return new ImageDimensions(0, 0);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return new ImageDimensions(Math.max(0, opts.outWidth), Math.max(0, opts.outHeight));
    }

    /**
     * Path of the loader's disk-cache file for the image URI, or null when it is not cached.
     */
    public static String getCachePath(String imageUri, Context context) {
        if (TextUtils.isEmpty(imageUri) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        File file = cache == null ? null : cache.get(imageUri);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * A copy of the image on the device: the URI itself when it names a local file (a path or
     * file:// URI), else the disk-cache file. Null when there is none.
     */
    public static String findLocalPath(String imageUri, Context context) {
        if (TextUtils.isEmpty(imageUri)) {
            return null;
        }
        String path = imageUri.startsWith("file://") ? Uri.parse(imageUri).getPath() : imageUri;
        if (path != null && path.startsWith("/") && new File(path).isFile()) {
            return path;
        }
        return getCachePath(imageUri, context);
    }

    /**
     * Decodes a cached image file, reduced to about 1280 px on its longest side. Null when it
     * cannot be decoded.
     */
    public static Bitmap loadBitmap(String filePath) {
        return decode(filePath);
    }

    /**
     * Decodes a local image file like {@link #loadBitmap(String)}.
     */
    public static Bitmap loadLocalBitmap(String filePath) {
        return decode(filePath);
    }

    private static Bitmap decode(String filePath) {
        ImageDimensions size = getImageSize(filePath);
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(size.width, size.height) / sample > LOCAL_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
