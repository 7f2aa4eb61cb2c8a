package com.elneria.app.module.support.chat.applib.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of chat images keyed by file path. It takes up to an eighth of the heap and drops
 * the least recently used bitmaps first.
 */
public class ImageCache {

	private static ImageCache instance;

	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * A null key or bitmap is not stored.
	 */
	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	/**
	 * The cached bitmap, or null.
	 */
	public Bitmap get(String key) {
		return key != null ? cache.get(key) : null;
	}
}
