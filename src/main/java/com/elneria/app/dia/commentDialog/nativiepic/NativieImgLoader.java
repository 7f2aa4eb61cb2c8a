/*
 * Loads local image files as bitmaps for display, using one shared instance. That instance holds
 * an LRU memory cache and a single worker thread. A cache hit returns the bitmap at once. On a
 * miss the call returns null, decodes on the worker, posts the bitmap to the callback through a
 * Handler and then caches it. Decoding first reads only the bounds, picks a sample size from the
 * target size, and falls back to coarser sampling or a compressed stream when it runs out of
 * memory.
 */
package com.elneria.app.dia.commentDialog.nativiepic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.elneria.app.dia.compress.ImgCompressCore;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativieImgLoader {

	private static NativieImgLoader mInstance = new NativieImgLoader();

	public static NativieImgLoader getInstance() {
		return mInstance;
	}

	/**
	 * 用于存储图片到内存当中 LRU 缓存技术
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * 线程池
	 */
	private ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);

	/**
	 * 单例
	 */
	private NativieImgLoader() {// 初始化一些操作
		long maxMemory = Runtime.getRuntime().maxMemory();
		// Both the cache limit and sizeOf are in KB, so the cache holds a quarter of the heap.
		// With a 256 MB heap that is 262144 / 4 = 65536 KB.
		int cacheSize = (int) (maxMemory / 1024) / 4;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}

		};

	}

	public Bitmap LoadNativeImage(final String path, final NativeImageCallBack back) {
		// Passing no target size makes computeScale return 1, so the full-size image is decoded.
		return loadNativeImage(path, null, back);
	}

	public Bitmap loadNativeImage(final String path, final Point point,
			final NativeImageCallBack back) {

		Bitmap bitmap = getBitmapFromMemCache(path);

		// The Handler binds to the calling thread's Looper, so the caller must be on a Looper
		// thread, usually the main one. The callback runs there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				back.onImageLoader((Bitmap) msg.obj, path);
			}
		};

		// On a cache hit no callback fires; the caller uses the returned bitmap. If decoding
		// fails, no callback fires at all.
		if (bitmap == null) {
			mImageThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bm = decodeThumbBitmapForFile(path,
							point == null ? 0 : point.x,
							point == null ? 0 : point.y);
					if (bm != null) {
						Message msg = handler.obtainMessage();
						msg.obj = bm;
						handler.sendMessage(msg);

						addBitmapToMemoryCache(path, bm);
					}
				}
			});

		}
		return bitmap;

	}

	final void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// The first bitmap stored under a path is kept. A later decode of the same path does not
		// replace it.
		if (getBitmapFromMemCache(key) == null) {
			if (bitmap != null) {
				mMemoryCache.put(key, bitmap);
			}
		}
	}

	final Bitmap decodeThumbBitmapForFile(String imagePath, int width, int height) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass: inJustDecodeBounds fills outWidth and outHeight without allocating pixels,
		// which computeScale needs.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		opts.inSampleSize = computeScale(opts, width, height);
		opts.inJustDecodeBounds = false;

		return operateBitMapImg(imagePath, opts, opts.inSampleSize);
	}

	private Bitmap operateBitMapImg(String imagePath, BitmapFactory.Options opts, int sample) {

		Bitmap bmp = null;
		try {

			opts.inInputShareable = true;
			opts.inPurgeable = true;
			opts.inPreferredConfig = Bitmap.Config.ARGB_4444;

			bmp = BitmapFactory.decodeFile(imagePath, opts);
		} catch (Exception | OutOfMemoryError ex) {
			ex.printStackTrace();

			try {
				opts.inSampleSize = sample + 1;
				opts.inInputShareable = true;
				opts.inPurgeable = true;
				opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
				bmp = BitmapFactory.decodeFile(imagePath, opts);
			} catch (Exception e) {

			} catch (OutOfMemoryError e) {

				opts.inSampleSize += 1;
				try (InputStream inputStream = ImgCompressCore
							.commpressFile(imagePath)) {
					bmp = BitmapFactory.decodeStream(inputStream, null, opts);
				} catch (OutOfMemoryError | IOException ee) {

				}
			}

		} // try

		return bmp;
	}// operateBitMapImg

	/**
	 * 根据路径从内存中取出Bitmap
	 */
	private Bitmap getBitmapFromMemCache(String url) {
		return mMemoryCache.get(url);
	}

	// 根据View(主要是ImageView)的宽和高来获取图片的缩放
	private int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
		int inSampleSize = 1;
		// A zero target size means no downscaling.
		if (viewWidth == 0 || viewHeight == 0) {
			return inSampleSize;
		}
		int bitWidth = options.outWidth;
		int bitHeight = options.outHeight;
		// 假如Bitmap的宽度或高度大于我们设定图片的View的宽高，则计算缩放比例
		if (bitWidth > viewWidth || bitHeight > viewWidth) {
			// For a 4000×3000 image and a 200×200 target, the scales are 20 and 15. The smaller,
			// 15, is used, so neither side ends up below its target.
			int widthScale = Math.round((float) bitWidth / (float) viewWidth);
			int heightScale = Math.round((float) bitHeight / (float) viewHeight);

			// 为了保证图片不缩放变形，我们取宽高比例最小的那个
			inSampleSize = widthScale < heightScale ? widthScale : heightScale;
		}
		return inSampleSize;
	}

	public interface NativeImageCallBack {
		public void onImageLoader(Bitmap bitmap, String path);
	}
}
