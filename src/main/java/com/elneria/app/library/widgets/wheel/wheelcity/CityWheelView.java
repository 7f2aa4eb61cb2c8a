/*
 * Draws the current row centred, with up to visibleItems/2 + 1 rows on each side, skipping indexes
 * outside the adapter. Touch events add up vertical movement in dragged; each whole itemHeight
 * becomes one step through setCurrentItem, which clamps the index and calls the listeners. A short
 * tap instead moves one row toward the tapped side. setCurrentItem does nothing until an adapter
 * with rows is set, so set the adapter first.
 */
package com.elneria.app.library.widgets.wheel.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the rows of its adapter in a column with the current one in the middle between
 * two lines. Dragging up or down moves the current row one step per row height; each change is
 * reported to the changing listeners.
 */
public class CityWheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Called in the order added. Adding the same listener twice makes it run twice per change.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Fixed at construction. It is both the row spacing when drawing and the drag distance per
     * step.
     */
    private final int itemHeight;
    private CountryAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Finger Y at the previous touch event. Each move adds only the change since that event.
     */
    private float lastY;
    /**
     * Drag not yet turned into whole steps. It is positive when the finger has moved up.
     */
    private float dragged;
    /**
     * True once this gesture has moved at least one row, so ACTION_UP does not also treat it as a
     * tap.
     */
    private boolean stepped;

    public CityWheelView(Context context) {
        this(context, null);
    }

    public CityWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Forty density-independent pixels; at density 2 this is 80 px.
        itemHeight = (int) (40 * density);
        // scaledDensity makes the text follow the user's font-size setting.
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(CountryAdapter adapter) {
        this.adapter = adapter;
        // Keeps currentItem within the new adapter; an empty adapter leaves it at 0. No listener
        // is called for this change.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * How many rows show at once; 0 or less keeps the default of five.
     */
    public void setVisibleItems(int count) {
        visibleItems = count > 0 ? count : DEFAULT_VISIBLE_ITEMS;
        // Only the measured height depends on visibleItems.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects a row, clamped to the adapter's rows, and tells the listeners when it changed.
     */
    public void setCurrentItem(int index) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (count == 0) {
            return;
        }
        // With 5 rows, index 7 becomes 4 and -2 becomes 0. Listeners run only when the clamped
        // index differs from the current one.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 rows of 80 px this asks for 400 px plus padding. resolveSize still honours an
        // exact or at-most height from the parent.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // One row beyond half on each side, so rows cut by the top and bottom edges are drawn too.
        // For 5 visible rows, half is 3 and rows current-3 to current+3 are tried.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight;
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of ascent+descent centres the glyphs
            // vertically on y.
            canvas.drawText(adapter.getItemText(i), cx, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                stepped = false;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes this positive, which leads to later rows.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero. With itemHeight 80, dragged 170 gives 2 steps
                // and leaves 10; dragged -90 gives -1 and leaves -10.
                int steps = (int) (dragged / itemHeight);
                if (steps != 0) {
                    dragged -= steps * itemHeight;
                    stepped = true;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap above or below the middle row moves one row that way.
                if (!stepped && Math.abs(dragged) < itemHeight / 4f) {
                    // Example: height 400 and a tap at y = 300 give 100, which is more than 40, so
                    // the wheel moves +1. Only one row moves, however far the tap is from the
                    // centre.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight / 2f) {
                        setCurrentItem(currentItem + (int) Math.signum(fromCenter));
                    }
                }
                return true;
            default:
                // All other events, including ACTION_CANCEL, are consumed without changing state;
                // the next ACTION_DOWN resets the gesture.
                return true;
        }
    }
}
