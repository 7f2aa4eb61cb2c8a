package org.elrivex.mini.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Floats a bar over the top or bottom of a list. The bar slides out while the list scrolls
 * towards its end and slides back while it scrolls back.
 */
public class PoppyViewHelper {

    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private static final int SCROLL_TO_TOP = -1;
    private static final int SCROLL_TO_BOTTOM = 1;
    /** Moves smaller than this many pixels do not count as a change of direction. */
    private static final int SCROLL_DIRECTION_CHANGE_THRESHOLD = 5;

    private final Activity mActivity;
    private final PoppyViewPosition mPoppyViewPosition;

    private View mPoppyView;
    private int mScrollDirection = 0;
    private int mScrollPosition = 0;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        this.mActivity = activity;
        this.mPoppyViewPosition = position;
    }

    /**
     * Puts the list in a FrameLayout at its old place, adds the bar inflated from layoutId over
     * it and takes over the list's scroll listener; scroll events still reach listener.
     */
    public View createPoppyViewOnListView(ListView listView, int layoutId, AbsListView.OnScrollListener listener) {
        mPoppyView = mActivity.getLayoutInflater().inflate(layoutId, null);
        ViewGroup parent = (ViewGroup) listView.getParent();
        FrameLayout frame = new FrameLayout(mActivity);
        if (parent != null) {
            int index = parent.indexOfChild(listView);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            parent.removeView(listView);
            parent.addView(frame, index, params);
        }
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int gravity = mPoppyViewPosition == PoppyViewPosition.TOP ? Gravity.TOP : Gravity.BOTTOM;
        frame.addView(mPoppyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        listView.setOnScrollListener(new PoppyScrollListener(listener));
        return mPoppyView;
    }

    /**
     * Takes the bar off the screen; the list keeps its place.
     */
    public void removePoppyView(View poppyView) {
        ViewGroup parent = (ViewGroup) poppyView.getParent();
        if (parent != null) {
            parent.removeView(poppyView);
        }
        if (poppyView == mPoppyView) {
            mPoppyView = null;
        }
    }

    private void onScrollPositionChanged(int oldPosition, int newPosition) {
        int direction = newPosition < oldPosition ? SCROLL_TO_TOP : SCROLL_TO_BOTTOM;
        if (direction != mScrollDirection) {
            mScrollDirection = direction;
            translatePoppyView();
        }
    }

    private void translatePoppyView() {
        final View poppy = mPoppyView;
        if (poppy == null) {
            return;
        }
        poppy.post(new Runnable() {
            @Override
            public void run() {
                int height = poppy.getHeight();
                float y = 0;
                if (mScrollDirection == SCROLL_TO_BOTTOM) {
                    y = mPoppyViewPosition == PoppyViewPosition.TOP ? -height : height;
                }
                poppy.animate().setDuration(300).translationY(y);
            }
        });
    }

    private class PoppyScrollListener implements AbsListView.OnScrollListener {

        private final AbsListView.OnScrollListener mOuter;

        PoppyScrollListener(AbsListView.OnScrollListener outer) {
            this.mOuter = outer;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOuter != null) {
                mOuter.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOuter != null) {
                mOuter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            View child = view.getChildAt(0);
            if (child == null) {
                return;
            }
            // Assumes rows of equal height.
            int position = -child.getTop() + firstVisibleItem * child.getHeight();
            if (Math.abs(position - mScrollPosition) >= SCROLL_DIRECTION_CHANGE_THRESHOLD) {
                onScrollPositionChanged(mScrollPosition, position);
            }
            mScrollPosition = position;
        }
    }
}
