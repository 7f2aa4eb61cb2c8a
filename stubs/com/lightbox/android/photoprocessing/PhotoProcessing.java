// Stand-in for Lightbox photo processing (PhotoProcessing, a JNI library without a published build):
// the "native" buffer is a Bitmap copy held here and resized with android.graphics.
package com.lightbox.android.photoprocessing;

import android.graphics.Bitmap;

public class PhotoProcessing {

    private static Bitmap buffer;

    /** Copies the bitmap into the buffer (the caller may recycle its own afterwards). */
    public static synchronized void sendBitmapToNative(Bitmap bitmap) {
        nativeDeleteBitmap();
        buffer = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Scales the buffered bitmap to width x height (filtered). */
    public static synchronized void nativeResizeBitmap(int width, int height) {
        if (buffer == null || width <= 0 || height <= 0) return;
        Bitmap scaled = Bitmap.createScaledBitmap(buffer, width, height, true);
        if (scaled != buffer) {
            buffer.recycle();
            buffer = scaled;
        }
    }

    /** A new bitmap with the buffer's pixels; null when nothing is buffered. */
    public static synchronized Bitmap getBitmapFromNative(Bitmap ignored) {
        return buffer == null ? null : buffer.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Frees the buffer. */
    public static synchronized void nativeDeleteBitmap() {
        if (buffer != null && !buffer.isRecycled()) buffer.recycle();
        buffer = null;
    }
}
