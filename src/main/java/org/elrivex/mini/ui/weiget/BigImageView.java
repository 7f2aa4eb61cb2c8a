/*
 * Shows a tall image as a vertically scrollable stack of tiles. setImagePath starts a background
 * thread that takes a class-wide lock, rescales the image to screen width, writes it as a JPEG
 * temp file, opens a BitmapRegionDecoder on that file and starts a DecoderWorker. onDraw cuts the
 * rescaled image into horizontal strips a third of the screen high. It draws the strips found in a
 * static LRU cache shared by all instances and queues the missing ones, which the worker decodes
 * into that cache for a later redraw. Touch scrolls and flings move a vertical offset that onDraw
 * translates the canvas by.
 */
package org.elrivex.mini.ui.weiget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elneria.app.library.utils.ImageBounds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("ClickableViewAccessibility")
@TargetApi(10)
public class BigImageView extends View implements GestureDetector.OnGestureListener, ImageLoadingListener {

    String mImagePath = null;
    /**
     * Every instance writes to this same path, so separate views rely on initDecode running under
     * the BigImageView class lock.
     */
    String mTempPath = Environment.getExternalStorageDirectory()
            + "/zeze/big_est.jpg";
    File mTempPathFile = new File(mTempPath);

    /**
     * Gates onDraw: it is cleared when a new path is set, and it is set true only after the
     * decoder and worker for the new temp file have started.
     */
    boolean mIsInitOk = false;

    BitmapRegionDecoder mRegionDecoder;

    /**
     * Size of the rescaled image in pixels; its width equals the screen width.
     */
    private int mIntrinsicWidth;
    private int mIntrinsicHeight;
    /**
     * Height of one strip, a third of the screen height, fixed in initPage.
     */
    private int mReseauHeight;

    private final Rect mVisibleAreaRect = new Rect();

    /**
     * Part of each tile key, so views that share the static cache never read each other's strips.
     */
    private final int mInstanceId = sInstanceIds.getAndIncrement();

    /**
     * Handed to the DecoderWorker: onDraw adds missing strips and the worker takes them.
     */
    private final BlockingQueue<Reseau> mDecodeQueue = new LinkedBlockingQueue<Reseau>();

    private DecoderWorker mDecoderWorker;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final GestureDetectorCompat mGestureDetector;
    private final Scroller mScroller;

    int mScreenWidth, mScreenHeight;

    /**
     * Vertical scroll offset into the rescaled image. onDraw translates by it, and computeScroll
     * keeps it between 0 and mIntrinsicHeight minus mScreenHeight.
     */
    private float distanceY;

    ImageLoadingListener mListener;

    /**
     * Every constructor needs an Activity context, because initPage casts it to reach the window
     * manager.
     */
    public BigImageView(Context context) {
        super(context);
        mGestureDetector = new GestureDetectorCompat(context, this);
        mScroller = new Scroller(context);
        initPage(context);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetectorCompat(context, this);
        mScroller = new Scroller(context);
        initPage(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetectorCompat(context, this);
        mScroller = new Scroller(context);
        initPage(context);
    }

    /**
     * Reads the display size; e.g. 1080x1920 gives strips 640 pixels high. Only the first instance
     * builds the shared cache, sized in bytes to ten full strips of its screen: 1080*640*10 =
     * 6,912,000, which holds five RGB_565 strips of 1,382,400 bytes each.
     */
    void initPage(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mReseauHeight = mScreenHeight / 3;

        synchronized (sBitmapCacheLock) {
            if (sBitmapCache == null) {
                sBitmapCache = new BitmapLruCache(mScreenWidth * mReseauHeight
                        * 10);
            }
        }

    }

    /**
     * Stops onDraw at once, then loads on a new thread; when the file does not exist, nothing more
     * happens and the view stays blank.
     */
    public void setImagePath(final String path) {
        mIsInitOk = false;
        mImagePath = path;

        mImageFile = new File(mImagePath);
        if (mImageFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The class lock lets only one view at a time run initDecode, because all
                    // views share mTempPath and the static cache.
                    synchronized (BigImageView.class) {
                        initDecode();
                    }
                }
            }).start();
        }

    }

    /**
     * Mutable holder for one of the two operation codes; the constructor replaces the OP_TRANSTIMG
     * default.
     */
    public static final class OP {
        public static final int OP_TRANSTIMG = 1;
        public static final int OP_GETIMAGE = 2;
        private int op = OP_TRANSTIMG;

        public OP(int op) {
            this.op = op;
        }

        public int getOp() {
            return op;
        }

        public void setOp(int op) {
            this.op = op;
        }

    }

    @TargetApi(10)
    void initDecode() {

        try {
            mIsInitOk = false;
            // Tears down a previous load. The worker is stopped first, and recycling inside the
            // mRegionDecoder lock waits for any decodeRegion call the worker is running under that
            // same lock. evictAll empties the static cache for every view, not just this one.
            if (mDecoderWorker != null) {
                mDecoderWorker.quit();
                synchronized (mRegionDecoder) {
                    mRegionDecoder.recycle();
                }
                mDecoderWorker = null;
                mDecodeQueue.clear();
                synchronized (sBitmapCacheLock) {
                    sBitmapCache.evictAll();
                }
            }

            ImageBounds.Size smallSize = ImageBounds.read(mImagePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;

            // Scales so the width matches the screen; e.g. a 3000x9000 source on a 1080-pixel
            // screen gives a factor of about 2.78 and a 1080x3240 target. A source narrower than
            // the screen gives a target larger than the source.
            float factor = (float) smallSize.width / mScreenWidth;

            ImageBounds.Size bigSize = new ImageBounds.Size(Math.round(smallSize.width / factor),
                    Math.round(smallSize.height / factor));

            mIntrinsicWidth = bigSize.width;
            mIntrinsicHeight = bigSize.height;

            // A stale temp file is removed so that the existence check below passes only if
            // transImage wrote a new one.
            if (mTempPathFile.exists()) {
                mTempPathFile.delete();
            }

            if (!new File(mTempPath).getParentFile().exists()) {
                new File(mTempPath).getParentFile().mkdirs();
            }

            // The fifth argument reaches Bitmap.compress as the JPEG quality.
            transImage(mImagePath, mTempPath, bigSize.width, bigSize.height, 70);

            // The region decoder and worker are created only if the temp file exists; otherwise
            // mIsInitOk stays false.
            if (mTempPathFile.exists() && Build.VERSION.SDK_INT >= 10) {

                mRegionDecoder = BitmapRegionDecoder.newInstance(mTempPath,
                        false);

                mDecoderWorker = new DecoderWorker(this, mRegionDecoder,
                        mDecodeQueue);

                mDecoderWorker.start();

                mIsInitOk = true;
                // The callback and redraw are posted to the UI thread because this code runs on
                // the loader thread; the callback receives an empty URI and no bitmap.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadingComplete("", BigImageView.this, null);
                        postInvalidate();

                    }
                });

            }
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        }

    }

    /**
     * Decodes the whole source into memory, passes it to the native PhotoProcessing side, resizes
     * it there to width by hight and reads the result back. No file is written when decoding
     * yields null. The finally block frees the native copy on every path, including the early
     * return and a caught OutOfMemoryError.
     */
    private void transImage(String strFilePath, String strSavePath,
                            int width, int hight, int rotate) {

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(strFilePath);
            // Clears any native bitmap left from an earlier call before a new one is sent.
            PhotoProcessing.nativeDeleteBitmap();
            if (bitmap != null) {

                PhotoProcessing.sendBitmapToNative(bitmap);
                bitmap.recycle();

                PhotoProcessing
                        .nativeResizeBitmap(width, hight);
                bitmap = PhotoProcessing.getBitmapFromNative(bitmap);

            }
            // 无法解码时不生成临时文件
            if (bitmap == null) {
                return;
            }
            File file = new File(strSavePath);
            FileOutputStream fOut = new FileOutputStream(file);

            try {
                // Flushes only after a successful compress; close always runs in the finally
                // block.
                if (bitmap
                        .compress(Bitmap.CompressFormat.JPEG, rotate, fOut)) {
                    fOut.flush();
                }
            } finally {
                fOut.close();
            }
            if (!bitmap.isRecycled())
                bitmap.recycle();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        } finally{
            PhotoProcessing.nativeDeleteBitmap();
        }

    }

    /**
     * Starts at 1; each view takes the next id at construction.
     */
    private static final AtomicInteger sInstanceIds = new AtomicInteger(1);

    /**
     * Guards the static cache, which the UI thread reads in onDraw and worker threads read and
     * fill.
     */
    private static final Object sBitmapCacheLock = new Object();
    private static BitmapLruCache sBitmapCache;
    File mImageFile;

    /**
     * One strip request; cache lookups use the getKey string, e.g. view 2, strip 3 gives #2#0#3#1.
     */
    private static final class Reseau {
        private final int mInstanceId;
        private final int mLevel;
        private final int mHorizontalPos;
        private final int mVerticalPos;
        private final Rect mTileRect;

        private Reseau(int instanceId, Rect tRect, int horizontalPos,
                       int verticlePos, int level) {
            mInstanceId = instanceId;

            // Copied so that later changes to the caller's Rect do not move the tile.
            mTileRect = new Rect();
            mTileRect.set(tRect);

            mHorizontalPos = horizontalPos;
            mVerticalPos = verticlePos;
            mLevel = level;
        }

        public String getKey() {
            StringBuilder sb = new StringBuilder();
            sb.append("#").append(mInstanceId).append("#")
                    .append(mHorizontalPos).append("#").append(mVerticalPos)
                    .append("#").append(mLevel);
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return getKey().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // 每个对象都具有唯一性
            return this == o;
        }

    }

    /**
     * The budget is counted in bytes, matching the byte size computed in initPage.
     */
    private static final class BitmapLruCache extends
            android.support.v4.util.LruCache<String, Bitmap> {
        private BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return getBitmapSize(value);
        }

        /**
         * Both branches give the bitmap's pixel byte count; getByteCount exists from API 12 on.
         */
        @TargetApi(12)
        private static int getBitmapSize(Bitmap bitmap) {
            if (Build.VERSION.SDK_INT >= 12) {
                return bitmap.getByteCount();
            } else {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        }

    }

    /**
     * Holds the view weakly and checks it before each take, so the loop ends once the view has
     * been collected; a thread blocked in take still waits for an item or an interrupt.
     */
    private static final class DecoderWorker extends Thread {
        private static final AtomicInteger sInstanceIds = new AtomicInteger(1);
        private final WeakReference<BigImageView> mDrawableReference;
        private final BitmapRegionDecoder mDecoder;
        private final BlockingQueue<Reseau> mDecodeQueue;
        private boolean mQuit;

        private final int mInstanceId = sInstanceIds.getAndIncrement();

        private DecoderWorker(BigImageView drawable,
                              BitmapRegionDecoder decoder, BlockingQueue<Reseau> queue) {

            mDrawableReference = new WeakReference<BigImageView>(drawable);
            mDecoder = decoder;

            mDecodeQueue = queue;
        }

        @Override
        public void run() {
            // Names the thread with the worker's own counter, which is separate from the view ids.
            Thread.currentThread().setName("big-img-decode-thread-" + mInstanceId);
            while (mDrawableReference.get() != null) {
                Reseau reseau;
                try {
                    reseau = mDecodeQueue.take();
                } catch (InterruptedException e) {
                    if (mQuit) {
                        return;
                    }
                    continue;
                }
                // check bitmap in the lru cache first.
                synchronized (sBitmapCacheLock) {
                    if (sBitmapCache.get(reseau.getKey()) != null) {
                        continue;
                    }
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel, half of ARGB_8888, so more strips fit in the
                // cache.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPreferQualityOverSpeed = true;
                options.inSampleSize = 1;

                Bitmap tile = null;
                // Decoding under the decoder's lock keeps initDecode from recycling the decoder
                // mid-call, and the mQuit check inside the lock skips decoding once teardown has
                // begun. A caught OutOfMemoryError leaves tile null, so the strip is queued again
                // on a later frame.
                synchronized (mDecoder) {
                    try {
                        if (!mQuit) {
                            tile = mDecoder.decodeRegion(reseau.mTileRect, options);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }

                if (tile != null) {
                    synchronized (sBitmapCacheLock) {
                        // Keeps a stopped worker from refilling the cache after initDecode has
                        // evicted it.
                        if (!mQuit) {
                            sBitmapCache.put(reseau.getKey(), tile);
                        }
                    }
                }

            }
        }

        /**
         * Sets the flag before interrupting, so the woken take sees it and returns.
         */
        public void quit() {
            mQuit = true;
            interrupt();

        }

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsInitOk) {

            // Integer division plus one; e.g. a 3240-pixel image with 640-pixel strips gives 6
            // strips, the last covering 3200 to 3240. At exactly 3200 pixels the sixth strip would
            // have its top equal to its bottom, and the tTop < tBottom test below skips it.
            int verticalTileCount = (int) Math.floor(mIntrinsicHeight
                    / mReseauHeight) + 1;
            int top = (int) distanceY;
            int right = mIntrinsicWidth;
            int bottom = (int) (distanceY + mScreenHeight);

            // Extends 50 pixels above and below the screen so that strips about to scroll in are
            // requested early.
            mVisibleAreaRect.set(0, top - 50, right, bottom + 50);

            int level = 1;

            canvas.save();

            // 每次都要translate到-mVisibleAreaRect的top的位置绘制
            canvas.translate(0, -top);

            // Strips are built in image coordinates on a canvas shifted by the offset. Any missing
            // strip sets needSchedule, and postInvalidate keeps redrawing until all visible strips
            // are in the cache.
            boolean needSchedule = false;
            for (int i = 0; i < verticalTileCount; ++i) {
                int tTop = i * mReseauHeight;
                int tBottom = ((i + 1) * mReseauHeight) > mIntrinsicHeight ? mIntrinsicHeight
                        : ((i + 1) * mReseauHeight);

                Rect tRect = new Rect(0, tTop, right, tBottom);
                boolean isTileVisible = tTop < tBottom && Rect.intersects(mVisibleAreaRect, tRect);
                if (isTileVisible) {
                    Reseau reseau = new Reseau(mInstanceId, tRect, 0, i, level);
                    Bitmap bitmap;
                    synchronized (sBitmapCacheLock) {
                        bitmap = sBitmapCache.get(reseau.getKey());
                    }
                    if (bitmap != null) {
                        // The whole tile bitmap is scaled into tRect.
                        canvas.drawBitmap(bitmap, null, tRect, mPaint);
                    } else {
                        // queue the tile for the decoder thread and redraw later
                        synchronized (mDecodeQueue) {
                            if (!mDecodeQueue.contains(reseau)) {
                                mDecodeQueue.add(reseau);
                            }
                            needSchedule = true;
                        }
                    }
                }
            }
            canvas.restore();
            if (needSchedule) {
                postInvalidate();
            }

        }
    }

    /**
     * Consumes every touch event and feeds each one to the gesture detector.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Returning true from onDown lets the detector go on to report scrolls and flings.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * The distanceY parameter is the finger's movement since the last event, positive when
     * dragging upward, and it is added to the field of the same name. The field is checked before
     * the add: when out of range it is set back to the bound and nothing is added, so a single
     * step can carry it past a bound until the next event.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        if (this.distanceY > mIntrinsicHeight - mScreenHeight) {
            this.distanceY = mIntrinsicHeight - mScreenHeight;
        } else if (this.distanceY < 0) {
            this.distanceY = 0;
        } else {
            this.distanceY += distanceY;
            postInvalidate();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // e1 at or below e2 means an upward swipe. The y range is limited to 1000 pixels beyond
        // the current offset in the swipe's direction. velocityY is negated because an upward
        // swipe has negative velocity but should raise the offset, and minX and maxX of 0 keep x
        // fixed.
        if (e1.getY() >= e2.getY()) {
            mScroller.fling(0, (int) distanceY, (int) velocityX,
                    (int) -velocityY, 0, 0, (int) distanceY, (int) distanceY
                            + 1000);
        } else {
            mScroller.fling(0, (int) distanceY, (int) velocityX,
                    (int) -velocityY, 0, 0, (int) distanceY - 1000,
                    (int) distanceY);
        }
        postInvalidate();
        return true;
    }

    /**
     * Runs during drawing: it copies the fling position into the offset, clamps it (e.g. 0 to 1320
     * for a 3240-pixel image on a 1920-pixel screen) and invalidates until the scroller finishes.
     * The lower clamp runs last, so an image shorter than the screen stays at 0.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            this.distanceY = mScroller.getCurrY();
            if (this.distanceY >= mIntrinsicHeight - mScreenHeight) {
                this.distanceY = mIntrinsicHeight - mScreenHeight;
            }

            if (this.distanceY <= 0) {
                this.distanceY = 0;
            }
            postInvalidate();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stops this view's worker and empties the static cache shared by all views.
     */
    @Override
    protected void finalize() throws Throwable {

        if (mDecoderWorker != null) {
            mDecoderWorker.quit();
        }

        if (sBitmapCache != null) {
            sBitmapCache.evictAll();
        }

    }

    // ALL CALLBACK
    public void setImageLoadingListener(ImageLoadingListener listener) {
        this.mListener = listener;
    }

    /**
     * Forwards to mListener when one is set; within this class only onLoadingComplete is called,
     * from initDecode.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (mListener != null)
            mListener.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (mListener != null)
            mListener.onLoadingFailed(imageUri, view, failReason);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (mListener != null)
            mListener.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (mListener != null)
            mListener.onLoadingCancelled(imageUri, view);
    }

}
