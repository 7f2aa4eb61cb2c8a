/*
 * Slides a floating view in or out of sight as a ListView changes scroll direction. setMoveView
 * adds the view as content of this layout and makes this layout the list's scroll listener.
 * onScroll estimates a pixel offset, and onScrollPositionChanged turns moves of at least 10 px
 * into a direction. Only a change of direction posts translateYPoppyView, which animates this
 * whole layout by the floating view's height. changeListView resets the stored offset and pauses
 * animation briefly while a new list takes over.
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
import com.elneria.app.library.utils.LogUtils;

/**
 * 顶部或底部悬浮View
 * 用于ListView，使用setMoveview
 * 
 */
public class CustomBTMoveView extends RelativeLayout implements AbsListView.OnScrollListener, Animator.AnimatorListener {

	/**
	 * 悬浮View在列表顶部滚动
	 */
	public static final int TOP_SCROLL_TYPE = 0;
	/**
	 * 悬浮View在列表底部滚动
	 */
	public static final int BOTTOM_SCROLL_TYPE = 1;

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
	int mScrollDirection = 0;
	// 判断当前是哪一种类型的View滑动（TOP_SCROLL_TYPE or
	// BOTTOM_SCROLL_TYPE）
	private int mType = 0;
	// 记录滚动条的位置
	int mScrollPosition;
	// 需要活动的动画距离
	int mPoppyViewHeight = -1;
	// 悬浮View的位置 Bottom or Top
	PoppyViewPosition mPoppyViewPosition;
	// 区分类型记录位移距离
	int moveY = 0;
	// 用于是否触发滑动监听
	boolean isStart = true;

	public CustomBTMoveView(Context context, AttributeSet attrs) {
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
		mPoppyViewPosition = poppyViewPosition;
		if (absListViews != null)
			absListViews.setOnScrollListener(this);
		addView(mMoveView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return mMoveView;
	}

	/**
	 * 用于 ListView ，即实现了接口AbsListView.OnScrollListener（可实现类）
	 * 
	 * @param absListViews
	 * @param layoutId
	 * @param poppyViewPosition
	 * @return
	 */
	public View setMoveview(ListView absListViews, int layoutId, PoppyViewPosition poppyViewPosition) {
		return setMoveView(absListViews, mInflater.inflate(layoutId, null), poppyViewPosition);
	}
	
	/**
	 * 更换listvew
	 * 
	 * @param view
	 */
	public void changeListView(ListView view) {
		// While isStart is false, scroll callbacks from the new list still track the offset but
		// skip the animation until the 50 ms post sets it back; mScrollDirection is kept, so the
		// next animation needs the opposite direction to the last one.
		isStart = false;
		mScrollPosition = 0;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				isStart = true;
			}
		}, 50);
		view.setOnScrollListener(this);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int scrollPosition = 0;
		// ListView没有子View时getChildAt(0)为null
		if (view.getChildAt(0) != null) {
			View child = view.getChildAt(0);
			// Assumes every row is as tall as the first visible child: with firstVisiblePosition
			// 2, row height 100 and top -30, the offset is 30 + 200 = 230.
			scrollPosition = -child.getTop() + view.getFirstVisiblePosition() * child.getHeight();
		}
		// Moves under 10 px are not acted on, yet mScrollPosition is still updated below, so each
		// callback compares only with the one before it.
		if (Math.abs(scrollPosition - mScrollPosition) >= SCROLL_DIRECTION_CHANGE_THRESHOLD) {
			LogUtils.i("test", "mScrollPosition=" + mScrollPosition + "/newScrollPosition=" + scrollPosition);
			onScrollPositionChanged(mScrollPosition, scrollPosition);
		}
		mScrollPosition = scrollPosition;
	}

	private void onScrollPositionChanged(int mScrollPosition, int newScrollPosition) {
		// mType starts at TOP_SCROLL_TYPE and is not changed in this class, so the else branch
		// runs; the two branches map the same offset change to opposite directions.
		if (mType == BOTTOM_SCROLL_TYPE) {
			int newScrollDirection = 0;
			newScrollDirection = newScrollPosition <= mScrollPosition ? SCROLL_TO_BOTTOM : SCROLL_TO_TOP;
			// mScrollDirection starts at 0, so the first qualifying move always animates.
			if (newScrollDirection != mScrollDirection) {
				mScrollDirection = newScrollDirection;
				translateYPoppyView();
			}
		} else {
			int newScrollDirection = 0;
			newScrollDirection = newScrollPosition >= mScrollPosition ? SCROLL_TO_BOTTOM : SCROLL_TO_TOP;
			if (newScrollDirection != mScrollDirection) {
				mScrollDirection = newScrollDirection;
				translateYPoppyView();
			}
		}
	}

	/***
	 * 初始化回到正确的ViewY坐标
	 */
	public void initranslateView() {
		LogUtils.i("test", "-mMoveView.getHeight()=" + mMoveView.getHeight());
		getMoveHeight();
		// Moves this layout up by the floating view's full height; before layout that height is 0
		// and nothing moves.
		ViewPropertyAnimator.animate(this).setDuration(300).translationY(-mPoppyViewHeight);
	}

	private void translateYPoppyView() {
		// Posted to the view's message queue, so the height is read and the animation started on
		// the UI thread after the scroll callback returns.
		post(new Runnable() {
			@Override
			public void run() {
				int translationY = 0;
				getMoveHeight();
				switch (mPoppyViewPosition) {
				case TOP:
					// With height 120, TOP gives -120 when scrolling toward the top and 0
					// otherwise; BOTTOM gives +120 for any other direction and 0 for
					// SCROLL_TO_TOP.
					translationY = mScrollDirection == SCROLL_TO_TOP ? -mPoppyViewHeight
							: 0;
					break;
				case BOTTOM:
					translationY = mScrollDirection != SCROLL_TO_TOP ? mPoppyViewHeight
							: 0;
					break;
				default:
					translationY = 0;
					break;
				}
				LogUtils.i("test", "translationY" + translationY);
				// The translation is computed even while paused, but moveY and the animation are
				// left alone.
				if (isStart == true) {
					moveY = translationY;
					ViewPropertyAnimator.animate(CustomBTMoveView.this).setDuration(300).translationY(translationY);
				}
			}
		});
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A move that finishes back at offset 0 hides the layout; onAnimationStart makes it
		// visible again for the next move.
		if (moveY == 0) {
			LogUtils.i("test", "onAnimationEnd--gone");
			setVisibility(View.GONE);	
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
		setVisibility(View.VISIBLE);
	}
	/**
	 * 获取悬浮ContentView的高度、
	 */
	final void getMoveHeight() {
		// Both the -1 start value and a 0 read before layout trigger a fresh read; once positive,
		// the height stays cached.
		if (mPoppyViewHeight <= 0) {
			mPoppyViewHeight = Math.abs(mMoveView.getHeight());
		}
	}

}
