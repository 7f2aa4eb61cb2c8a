/*
 * Hosts one scrolling child plus its own spinner, moving the child down by a drag offset that
 * onLayout applies. onInterceptTouchEvent watches the gesture and claims it only when pulling is
 * on, no refresh is running and the child is already at its top. onTouchEvent then turns the
 * finger distance into the offset, and the release decides between refreshing and snapping back.
 * The refresh state stays until the host calls setRefreshing(false); while it lasts, no new pull
 * is taken.
 */
package com.elneria.app.library.widgets.phoenix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container for one scrolling child (a list). When the child is scrolled to its
 * top, dragging down moves it and reveals a spinner; letting go past the threshold starts a
 * refresh and calls OnRefreshListener.onRefresh. The host ends it with setRefreshing(false).
 * setIsRefresh(false) turns pulling off.
 */
public class PullToRefreshView extends ViewGroup {

    /**
     * onRefresh is a pull from the top; onUpload is a request for the next page, which the lists
     * send when scrolled to their end.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onUpload();
    }

    /**
     * The list moves half as far as the finger; with the cap in onTouchEvent, the offset tops out
     * at twice refreshDistance after a drag of four times that distance.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Pixel sizes derived once from screen density; for example, at density 2 refreshDistance is
     * 128 px and spinnerSize is 64 px.
     */
    private final int touchSlop;
    private final int refreshDistance;
    private final int spinnerSize;
    private ProgressBar spinner;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pullEnabled = true;
    private boolean beingDragged;
    /**
     * Y of the gesture's first touch, set in onInterceptTouchEvent; every later pull distance is
     * measured from it, so the slop travelled before interception still counts.
     */
    private float downY;
    /**
     * How far the child is pushed down, in pixels; 0 means it sits at the top padding.
     */
    private int offset;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * density);
        spinnerSize = (int) (32 * density);
        // The spinner is added in the constructor, so it is child 0 and views inflated from layout
        // come after it.
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        addView(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the pull gesture on or off; a refresh in progress is not affected.
     */
    public void setIsRefresh(boolean enabled) {
        this.pullEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing state. This does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        setOffset(refreshing ? refreshDistance : 0);
    }

    /**
     * The first child that is not the spinner is taken as the pulled view and cached for every
     * later call.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != spinner) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Only stores the value; the child and spinner actually move in the layout pass this requests.
     */
    private void setOffset(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The child fills the whole padded area whatever the offset, so pulling moves it rather
        // than shrinking it.
        View child = getTarget();
        if (child != null) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        spinner.measure(MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View child = getTarget();
        if (child != null) {
            int top = getPaddingTop() + offset;
            // The child keeps its full height and is shifted by offset, so its bottom slides out
            // past this view.
            child.layout(getPaddingLeft(), top, width - getPaddingRight(), top + height - getPaddingTop() - getPaddingBottom());
        }
        // The spinner sits centred in the gap the pulled list leaves above it.
        int spinnerTop = getPaddingTop() + Math.max(0, (offset - spinnerSize) / 2);
        int spinnerLeft = (width - spinnerSize) / 2;
        spinner.layout(spinnerLeft, spinnerTop, spinnerLeft + spinnerSize, spinnerTop + spinnerSize);
    }

    /**
     * True when the child can still scroll towards its top, so a pull must scroll it instead.
     */
    private boolean canChildScrollUp() {
        View child = getTarget();
        if (child == null) {
            return false;
        }
        if (child instanceof AbsListView) {
            AbsListView list = (AbsListView) child;
            // For a list, scrolled means the first visible row is not row 0 or that row's top is
            // above the list's top padding; an empty list counts as at its top.
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In any of these cases the child keeps the gesture; downY is still recorded so a later
        // pull has a starting point.
        if (!isEnabled() || !pullEnabled || refreshing || canChildScrollUp()) {
            downY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a pull; once true, later
                // events of the gesture are delivered to onTouchEvent.
                if (ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a down that no child consumed keeps the rest of the gesture
                // coming here.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Example at density 2: a 300 px drag gives offset 150, past the 128 px threshold;
                // a 200 px drag gives only 100.
                int pulled = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                setOffset(Math.min(pulled, refreshDistance * 2));
                spinner.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Only a real release past the threshold refreshes; a cancelled gesture always
                // snaps the list back, even when pulled far enough.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            default:
                return false;
        }
    }
}
