/*
 * Asks BitmapFactory for bounds only, so no pixel memory is allocated, and wraps the two reported
 * dimensions in an immutable Size.
 */
package com.elneria.app.library.utils;

import android.graphics.BitmapFactory;

/**
 * 图片尺寸 (width, height) read from a picture file without decoding it.
 */
public class ImageBounds {

	public static Size read(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// If the file is missing or cannot be decoded, outWidth and outHeight stay at -1; clamping
		// with 0 turns that into a 0 by 0 size.
		return new Size(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0));
	}

	public static class Size {
		public final int width;
		public final int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
