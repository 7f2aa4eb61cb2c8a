package com.elneria.app.g;

import android.graphics.BitmapFactory;

/**
 * 图片尺寸 (a = width, b = height) read from a picture file without decoding it.
 */
public class b_2 {

	public static a_2 a(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return new a_2(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0));
	}

	public static class a_2 {
		public final int a;
		public final int b;

		public a_2(int width, int height) {
			this.a = width;
			this.b = height;
		}
	}
}
