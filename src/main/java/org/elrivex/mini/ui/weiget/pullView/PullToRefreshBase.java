/*
 * A vertical layout stacks a header, created at zero height, above a scrollable view that the
 * subclass builds. The touch methods follow one pull: onInterceptTouchEvent claims the gesture
 * once the finger has gone down past the touch slop while isReadyForPullStart holds, and
 * onTouchEvent then resizes the header. When the finger lifts at full header height, setRefreshing
 * runs; otherwise the header closes. Pulls are ignored while a refresh runs, so the header stays
 * open until the owner calls onRefreshComplete.
 */
package org.elrivex.mini.ui.weiget.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header over a refreshable view T. When T sits at its start (isReadyForPullStart) and the
 * finger drags down, the header opens; letting go past its full height starts a refresh, which
 * the owner ends with onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only PULL_FROM_START lets a pull start; DISABLED makes both touch methods return false at
     * once.
     */
    public enum Mode {
        /** Pull refresh is off. */
        DISABLED,
        /** Pull down from the start to refresh. */
        PULL_FROM_START
    }

    /**
     * Called on the thread that calls setRefreshing, which is the UI thread when a pull triggers
     * it.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * This class only stores the listener; subclasses decide when to call it.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Finger travel is divided by this, so the header follows at a slower pace. */
    private static final float FRICTION = 2.0f;

    /**
     * Its layout-params height is the live pull offset, read back by getHeaderHeight.
     */
    private final LinearLayout mHeader;
    private final TextView mHeaderLabel;
    private final TextView mLastUpdatedLabel;
    /**
     * Both the release threshold and the open height while refreshing: 60 dp, e.g. 120 px at
     * density 2.
     */
    private final int mHeaderHeight;
    /**
     * A downward move must exceed this many pixels from the touch-down point before a drag is
     * claimed.
     */
    private final int mTouchSlop;

    /**
     * Set during the base constructor, so it is non-null in every method after construction.
     */
    protected T mRefreshableView;

    /**
     * Checked on every touch event, so a change applies to the next gesture.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Set by setRefreshing and cleared by onRefreshComplete; while true, isPullEnabled turns touch
     * handling off.
     */
    private boolean mRefreshing = false;
    /**
     * Set only in onInterceptTouchEvent; onTouchEvent resizes the header only while it is true.
     */
    private boolean mBeingDragged = false;
    private float mInitialY;
    private float mLastY;

    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * Protected so that subclasses can call it from their own scroll handling.
     */
    protected OnLastItemVisibleListener mOnLastItemVisibleListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Builds the header first and the refreshable view second, so the header stays above it as
     * child 0.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed pixel size worked out from the density.
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderLabel = new TextView(context);
        mHeaderLabel.setText("下拉刷新");
        mLastUpdatedLabel = new TextView(context);
        mLastUpdatedLabel.setVisibility(View.GONE);
        mHeader.addView(mHeaderLabel);
        mHeader.addView(mLastUpdatedLabel);
        // A height of 0 keeps the header hidden until a pull or setRefreshing gives it height.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // A virtual call during construction: subclass field initializers have not run yet, so
        // createRefreshableView must not depend on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // A weight of 1 with a height of 0 lets the list fill all the height the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * Makes the view that scrolls under the header.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its very start, so a pull may begin.
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * A null or empty label hides the line, so no blank row takes up header space.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel.setText(label);
        mLastUpdatedLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Opens the header and calls the refresh listener, as a completed pull does.
     */
    public void setRefreshing() {
        // A second call while refreshing does nothing, so the listener is not called twice.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderLabel.setText("正在刷新...");
        // Snaps the header to its full height whatever the finger pulled, e.g. from 150 px back to
        // 120 px.
        setHeaderHeight(mHeaderHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * Can be called when no refresh is running; it just resets the label and closes the header.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLabel.setText("下拉刷新");
        setHeaderHeight(0);
    }

    private int getHeaderHeight() {
        // Returns the requested height, not the measured one, so it can be read before the next
        // layout pass.
        return mHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // Clamps negative heights to 0: moving back above the start point gives, for example,
        // -40/2 = -20, which becomes 0.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    private boolean isPullEnabled() {
        // Both touch methods check this first, so no pull can begin during a refresh.
        return mMode == Mode.PULL_FROM_START && !mRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        // The action is compared without masking, so multi-touch pointer actions reach the default
        // branch and clear the drag.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each gesture measures from its own touch-down point.
            mInitialY = mLastY = ev.getY();
            mBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - mInitialY;
            // The distance is measured from the touch-down point, not from the last move. With a
            // slop of 8 px, a 9 px downward move claims the gesture, but only if the list is at
            // its start.
            if (dy > mTouchSlop && isReadyForPullStart()) {
                mLastY = ev.getY();
                mBeingDragged = true;
            }
            break;
        default:
            mBeingDragged = false;
            break;
        }
        // Returning true steals the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = mLastY = ev.getY();
            // Returning true when the list is at its start keeps the move events of a gesture that
            // no child took.
            return isReadyForPullStart();
        case MotionEvent.ACTION_MOVE:
            if (mBeingDragged) {
                // The header follows half the finger travel: a 300 px drag gives a 150 px header.
                setHeaderHeight((int) ((ev.getY() - mInitialY) / FRICTION));
                // With a 120 px threshold, the 150 px header shows the release label, and a 100 px
                // header shows the pull label again.
                mHeaderLabel.setText(getHeaderHeight() >= mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                mLastY = ev.getY();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mBeingDragged) {
                mBeingDragged = false;
                // Releasing at or past the threshold refreshes; anything shorter closes the header
                // without calling the listener.
                if (getHeaderHeight() >= mHeaderHeight) {
                    setRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            break;
        }
        return false;
    }
}
