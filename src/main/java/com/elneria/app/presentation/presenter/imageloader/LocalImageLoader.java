/*
 * Loads local image files into ImageViews off the UI thread and shares an in-memory bitmap cache.
 * display sends cache hits straight to a UI handler; otherwise it queues a LoadTask and messages a
 * looper thread. That thread's handler passes one queued task per message to a fixed thread pool
 * and throttles itself with threadSemaphore. Each view is tagged with its path, so a result that
 * arrives after the view was reused for another path is dropped.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.presentation.presenter.img.ImageFileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class LocalImageLoader {
	/**
	 * Selects which end of the task queue takeTask removes from: the oldest request first, or the
	 * newest first.
	 */
	public enum TaskOrder {
		/** 先进先出 */
		FIFO,
		/** 后进先出 */
		LIFO
	}

	private int threadCount = 1;
	private TaskOrder taskOrder = TaskOrder.LIFO;
	private LruCache<String, Bitmap> memoryCache;
	private LinkedList<Runnable> taskQueue;
	ExecutorService threadPool;
	Handler uiHandler;
	Handler pollHandler;
	/**
	 * Starts at zero; LooperThread releases it once pollHandler exists, and enqueue waits on it
	 * while the handler is still null.
	 */
	volatile Semaphore pollReady = new Semaphore(0);
	/**
	 * Starts with threadCount permits. The dispatch handler takes one after each hand-off and each
	 * LoadTask returns one, so dispatch stalls while none is left.
	 */
	volatile Semaphore threadSemaphore;
	private Thread pollThread;
	private static LocalImageLoader instance;

	private LocalImageLoader(int threadCount, TaskOrder taskOrder) {
		init(threadCount, taskOrder);
	}

	public static LocalImageLoader getInstance() {
		if (instance == null) {
			synchronized (LocalImageLoader.class) {
				if (instance == null) {
					instance = new LocalImageLoader(1, TaskOrder.LIFO);
				}
			}
		}
		return instance;
	}

	/**
	 * Whichever getInstance call runs first fixes the thread count and order; arguments to later
	 * calls are ignored.
	 */
	public static LocalImageLoader getInstance(int threadCount, TaskOrder taskOrder) {
		if (instance == null) {
			synchronized (LocalImageLoader.class) {
				if (instance == null) {
					instance = new LocalImageLoader(threadCount, taskOrder);
				}
			}
		}
		return instance;
	}

	private void init(int threadCount, TaskOrder taskOrder) {
		// The looper thread starts before anything can be queued; enqueue waits on pollReady if
		// its handler is not ready yet.
		pollThread = new LooperThread(this);
		pollThread.start();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache gets one-eighth of the maximum heap in bytes, e.g. a maxMemory of 268,435,456
		// gives a 33,554,432-byte limit.
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapCache(this, cacheSize);
		threadPool = Executors.newFixedThreadPool(threadCount);
		threadSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList<Runnable>();
		this.taskOrder = taskOrder == null ? TaskOrder.LIFO : taskOrder;
	}

	public void display(String path, ImageView imageView) {
		// The tag is set before the lookup so ResultHandler can check whether the view still wants
		// this path when a result arrives.
		imageView.setTag(path);
		if (uiHandler == null) {
			// A no-argument Handler binds to the looper of the thread making the first display
			// call, so results are delivered on that thread.
			uiHandler = new ResultHandler(this);
		}
		Bitmap bitmap = getFromCache(path);
		if (bitmap != null) {
			LoadResult result = new LoadResult();
			result.bitmap = bitmap;
			result.view = imageView;
			result.path = path;
			Message message = Message.obtain();
			message.obj = result;
			uiHandler.sendMessage(message);
		} else {
			enqueue(new LoadTask(this, imageView, path));
		}
	}

	/**
	 * Shares the instance monitor with takeTask, which serialises all access to taskQueue.
	 */
	private synchronized void enqueue(Runnable task) {

		try {
			if (pollHandler == null) {
				pollReady.acquire();
			}
		} catch (InterruptedException e) {
		}
		taskQueue.add(task);
		// Each queued task gets exactly one message, so the dispatch handler removes one task per
		// message; it never reads the message's what value.
		pollHandler.sendEmptyMessage(0x110);
	}

	/**
	 * LinkedList.removeFirst and removeLast throw on an empty list; the one-message-per-task
	 * pairing keeps the queue non-empty here.
	 */
	final synchronized Runnable takeTask() {
		Runnable task = null;
		if (this.taskOrder == TaskOrder.FIFO) {
			task = taskQueue.removeFirst();
		} else if (this.taskOrder == TaskOrder.LIFO) {
			task = taskQueue.removeLast();
		}
		return task;
	}

	/**
	 * Takes the first positive value among the laid-out size (skipped for WRAP_CONTENT), the
	 * layout-param size, ImageView's max size read by reflection, and the screen size. Example: a
	 * MATCH_PARENT view not yet laid out has getWidth 0 and lp.width -1, so the reflected max or
	 * screen width is used.
	 */
	ImageSize measureImage(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
		if (width <= 0) {
			width = lp.width;
		}
		if (width <= 0) {
			width = getReflectedMaxValue(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}

		int height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
		if (height <= 0) {
			height = lp.height;
		}
		if (height <= 0) {
			height = getReflectedMaxValue(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}
		size.width = width;
		size.height = height;
		LogUtils.i("test", width + "/" + height);
		return size;
	}

	Bitmap getFromCache(String path) {
		return memoryCache.get(path);
	}

	void putToCache(String path, Bitmap bitmap) {
		// An existing entry for the path is kept and a null bitmap is skipped, because
		// LruCache.put rejects null values.
		if (getFromCache(path) == null) {
			if (bitmap != null) {
				memoryCache.put(path, bitmap);
			}
		}
	}

	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// 原图的大小
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;

		// The image is downsampled only when both dimensions exceed the target, and the larger
		// rounded ratio wins. Example: 4000x3000 into 1080x1920 gives round(3.70)=4 and
		// round(1.56)=2, so inSampleSize is 4.
		if (width > reqWidth && height > reqHeight) {
			// 算出实际宽度和目标宽度的比率
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			final int heightRatio = Math.round((float) height / (float) reqHeight);

			inSampleSize = Math.max(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * 根据压缩采样获取到图片的大小
	 */
	Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = null;
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// 使用获取到的inSampleSize再次解析图片
		options.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			InputStream in = null;
			try {
				// On OutOfMemoryError the decode is retried once from ImageFileUtil.openFileStream
				// with the sample size raised by 2, e.g. 4 to 6. A second OutOfMemoryError leaves
				// bitmap null.
				options.inSampleSize += 2;
				in = ImageFileUtil.openFileStream(path);
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} catch (OutOfMemoryError e2) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e3) {
					}
				}
			}
		}
		// Null when the file cannot be decoded or both attempts ran out of memory.
		return bitmap;
	}

	/**
	 * Reads a field declared by ImageView itself on the given view. Any lookup or access failure,
	 * or a value outside 1 to Integer.MAX_VALUE - 1, yields 0, so measureImage moves on to the
	 * screen size.
	 */
	private static int getReflectedMaxValue(Object object, String fieldName) {
		Field field = null;
		int fieldValue = 0;
		try {
			field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int value = (Integer) field.get(object);
			if (value > 0 && value < Integer.MAX_VALUE) {
				fieldValue = value;
				Log.e("TAG", fieldValue + "");
			}
		} catch (Exception e) {
		}
		return fieldValue;
	}

	/**
	 * Message payload that carries the requested path with the bitmap and view, so ResultHandler
	 * can compare it with the view's tag.
	 */
	class LoadResult {
		Bitmap bitmap;
		ImageView view;
		String path;
	}

	class ImageSize {
		int width;
		int height;

		private ImageSize() {
		}
	}

}
