/*
 * Slides a floating view in or out of sight as any of several ListViews change scroll direction,
 * and recolours an optional bottom line inside it. Each list gets its own CustomScrollListener,
 * stored in mScrollsListeners under that list. Offset and direction are therefore tracked per
 * list, and switching lists with changeListView does not reset them. A listener estimates a pixel
 * offset on each scroll and turns moves of at least 10 px into a direction. On a change of
 * direction it posts an animation of this whole layout by the floating view's height, which all
 * listeners share.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;

import java.util.HashMap;

/**
 * 顶部或底部悬浮View
 * 
 */
public class CustomBTMoveViewV2 extends RelativeLayout implements Animator.AnimatorListener {

    /**
     * 悬浮View的位置
     * 
     */
    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    // ContentView的View
    private View mMoveView;
    // 判断滚动方向 滚回顶部
    private static final int SCROLL_TO_TOP = -1;
    // 判断滚动方向 滚到底部
    private static final int SCROLL_TO_BOTTOM = 1;
    // 如果滚动距离不小于10，就表示已经滚动
    private static final int SCROLL_DIRECTION_CHANGE_THRESHOLD = 10;

    private LayoutInflater mInflater;
    private Context mContext;
    // 判断滚动方向
    private int mScrollDirection = 0;
    // 记录滚动条的位置
    int mScrollPosition;
    // 需要活动的动画距离
    int mPoppyViewHeight = -1;
    // 悬浮View的位置 Bottom or Top
    PoppyViewPosition mPoppyViewPosition;

    /**
     * The view with id bottom_line inside the floating view, or null when there is none; every use
     * checks for null.
     */
    View bottomLine = null;

    /**
     * Holds each list once; a list already present keeps its first listener.
     */
    HashMap<ListView, CustomScrollListener> mScrollsListeners = new HashMap<ListView, CustomScrollListener>();

    public CustomBTMoveViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于 ListView ，即实现了接口AbsListView.OnScrollListener（可实现类）
     * 
     * @param absListViews
     * @param moveView
     * @param poppyViewPosition
     * @return
     */
    public View setMoveView(ListView absListViews, View moveView, PoppyViewPosition poppyViewPosition) {
        mMoveView = moveView;
        // Looked up on each setMoveView call, so it belongs to the latest floating view.
        bottomLine = mMoveView.findViewById(R.id.bottom_line);
        mPoppyViewPosition = poppyViewPosition;
        setListViewScroller(absListViews);
        addView(mMoveView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return mMoveView;
    }

    private void setListViewScroller(ListView absListViews) {
        if (absListViews != null) {
            // 表明这个listview还没放进map ，可以设置监听了
            if (getScrollers(absListViews) == null) {
                // The listener is attached to the list and recorded together, so a later call for
                // the same list leaves its scroll state untouched.
                CustomScrollListener listener = new CustomScrollListener();
                absListViews.setOnScrollListener(listener);
                putScrollers(absListViews, listener);
            }
        }
    }

    /**
     * 用于 ListView ，即实现了接口AbsListView.OnScrollListener（可实现类）
     * 
     * @param absListViews
     * @param layoutId
     * @param poppyViewPosition
     * @return
     */
    public View setMoveView(ListView absListViews, int layoutId, PoppyViewPosition poppyViewPosition) {
        return setMoveView(absListViews, mInflater.inflate(layoutId, null), poppyViewPosition);
    }

    /**
     * 更换listvew
     * 
     * @param view
     */
    public void changeListView(ListView view) {
        // Nothing is reset here: a list seen before keeps its listener and last offset, while a
        // new list starts from offset 0 and direction 0.
        setListViewScroller(view);
    }

    /***
     * 初始化回到正确的ViewY坐标
     */
    public void initranslateView() {
        LogUtils.i("test", "-mMoveView.getHeight()=" + mMoveView.getHeight());
        getMoveHeight();
        // Moves up by the full floating view height; before layout that height is 0 and nothing
        // moves.
        ViewPropertyAnimator.animate(this).setDuration(300).translationY(-mPoppyViewHeight);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils.i("test", "onAnimationStart");
        setVisibility(View.VISIBLE);
    }

    /**
     * 获取悬浮ContentView的高度、
     */
    final void getMoveHeight() {
        // Both -1 and a 0 read before layout trigger a fresh read; the first positive height is
        // cached and used by every list's listener.
        if (mPoppyViewHeight <= 0) {
            mPoppyViewHeight = Math.abs(mMoveView.getHeight());
        }
    }

    /**
     * Returns null for a null list or one not yet registered; setListViewScroller relies on that
     * null to decide whether to attach a listener.
     */
    private CustomScrollListener getScrollers(ListView absListViews) {
        CustomScrollListener customScrollListeners = null;
        if (absListViews != null) {
            if (mScrollsListeners.containsKey(absListViews)) {
                customScrollListeners = mScrollsListeners.get(absListViews);
            }
        }
        return customScrollListeners;
    }

    private void putScrollers(ListView absListViews, CustomScrollListener customScrollListeners) {
        // AbsListViews为空 或者 absListViews已经放进map 了
        if (absListViews == null || mScrollsListeners.containsKey(absListViews)) {
            return;
        }
        mScrollsListeners.put(absListViews, customScrollListeners);
    }

    /**
     * Holds the state for one ListView: its last offset, its last direction and the target offset
     * of the animation it last started.
     */
    class CustomScrollListener implements AbsListView.OnScrollListener, Animator.AnimatorListener {
        // 记录滚动条的位置
        private int mInnerScrollPosition;
        // 判断滚动方向
        private int mInnerScrollDirection;
        // 区分类型记录位移距离
        int moveY = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int scrollPosition = 0;
            // ListView没有子View时getChildAt(0)为null
            if (view.getChildAt(0) != null) {
                View child = view.getChildAt(0);
                // Assumes every row is as tall as the first visible child: with
                // firstVisiblePosition 3, row height 80 and top -20, the offset is 20 + 240 = 260.
                scrollPosition = -child.getTop() + view.getFirstVisiblePosition() * child.getHeight();
            }
            // Smaller moves are ignored, but the offset is still stored below, so each callback
            // compares only with the one before it.
            if (Math.abs(scrollPosition - mInnerScrollPosition) >= SCROLL_DIRECTION_CHANGE_THRESHOLD) {
                LogUtils.i("test", "mScrollPosition=" + mInnerScrollPosition + "/newScrollPosition=" + scrollPosition);
                onInnerScrollPositionChanged(mInnerScrollPosition, scrollPosition);
            }
            mInnerScrollPosition = scrollPosition;
        }

        private void onInnerScrollPositionChanged(int mScrollPosition, int newScrollPosition) {
            int newScrollDirection = 0;
            // Direction starts at 0, so the first move of at least 10 px on a list always
            // animates.
            newScrollDirection = newScrollPosition < mScrollPosition ? SCROLL_TO_TOP : SCROLL_TO_BOTTOM;
            if (newScrollDirection != mInnerScrollDirection) {
                mInnerScrollDirection = newScrollDirection;
                translateYPoppyView(mInnerScrollDirection);
            }
        }

        private void translateYPoppyView(final int scrollDirection) {
            // Posted so the height is read and the animation started on the UI thread after the
            // scroll callback returns.
            post(new Runnable() {
                @Override
                public void run() {
                    int translationY = 0;
                    getMoveHeight();
                    switch (mPoppyViewPosition) {
                    case TOP:
                        // With height 120, TOP gives -120 when scrolling toward the top and 0
                        // otherwise; BOTTOM gives +120 for SCROLL_TO_BOTTOM and 0 for
                        // SCROLL_TO_TOP.
                        translationY = scrollDirection == SCROLL_TO_TOP ? -mPoppyViewHeight : 0;
                        break;
                    case BOTTOM:
                        translationY = scrollDirection != SCROLL_TO_TOP ? mPoppyViewHeight : 0;
                        break;
                    default:
                        translationY = 0;
                        break;
                    }
                    LogUtils.i("test", "translationY" + translationY);
                    moveY = translationY;
                    // Passing this listener routes the animation's start and end to the callbacks
                    // below, which use this listener's moveY.
                    ViewPropertyAnimator.animate(CustomBTMoveViewV2.this).setDuration(300).translationY(translationY).setListener(CustomScrollListener.this);
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Back at offset 0 the line turns black; after a slide away it keeps the transparent
            // colour set when the animation started.
            if (moveY == 0) {
                LogUtils.i("test", "onAnimationEnd--gone");
                if (bottomLine != null) {
                    bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_black));
                }
            } else {
                LogUtils.i("test", "onAnimationEnd--Visible");
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            LogUtils.i("test", "onAnimationStart");
            // The line stays transparent while a move runs.
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
        }
    }

}
