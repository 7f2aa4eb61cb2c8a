/*
 * The bar's position in page widths is currentPage plus positionOffset; the pager callbacks update
 * them and onDraw turns them into pixels, while the paint's alpha carries the fade.
 */
package com.elneria.app.presentation.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar under the tabs of a ViewPager, one page wide, that follows the pages as they scroll.
 * With fades on it fades out a moment after the pager comes to rest and shows again on the next
 * scroll. Page events are passed on to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds: the wait before the fade starts, the whole fade, and the time between fade
     * frames.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME_MS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fades = true;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int scrollState;
    private int currentPage;
    private float positionOffset;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            // Each frame lowers alpha by 255 * 30 / 400 = 19 in integer math, so full opacity
            // reaches 0 in 14 frames, about 420 ms; max(1, …) keeps the step from being 0.
            int step = Math.max(1, 0xFF * FADE_FRAME_MS / FADE_LENGTH);
            int alpha = Math.max(paint.getAlpha() - step, 0);
            paint.setAlpha(alpha);
            invalidate();
            // The runnable reposts itself until the bar is fully transparent.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setFades(boolean fades) {
        if (fades != this.fades) {
            this.fades = fades;
            // Any pending fade is dropped either way; turning fades off shows the bar again at
            // full alpha.
            removeCallbacks(fadeRunnable);
            if (fades) {
                postDelayed(fadeRunnable, FADE_DELAY);
            } else {
                paint.setAlpha(0xFF);
                invalidate();
            }
        }
    }

    public void setSelectedColor(int selectedColor) {
        // setColor also replaces the alpha, so the current fade level is saved and restored.
        int alpha = paint.getAlpha();
        paint.setColor(selectedColor);
        paint.setAlpha(alpha);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Registering the same pager again would add this listener twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // pager must not be null, since it is used directly here.
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        positionOffset = 0;
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        positionOffset = 0;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // If pages were removed and the current page is past the end, the indicator moves to the
        // last page and skips this frame; setCurrentItem invalidates, so the next draw paints the
        // bar.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // For example, a width of 1080 with no padding and 3 pages gives 360 per page; page 1 at
        // offset 0.5 gives left = 540.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fades) {
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
            // During a drag or settle the fade waits for onPageScrollStateChanged to report idle;
            // only a scroll reported while already idle queues it here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                postDelayed(fadeRunnable, FADE_DELAY);
            }
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is moving, onPageScrolled sets the position, so the bar is not snapped
        // to the new page ahead of the animation.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // The fade delay is counted from the moment the pager comes to rest.
        if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
            removeCallbacks(fadeRunnable);
            postDelayed(fadeRunnable, FADE_DELAY);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
