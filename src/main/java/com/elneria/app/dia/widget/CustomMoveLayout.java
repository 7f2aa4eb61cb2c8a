/*
 * Layout that slides itself one full height up or down with the custom_moveview_in and
 * custom_moveview_out animations, then shifts its real position by that height and tracks an open
 * state. initViewTopMargin or initViewBottomMargin place it one height beyond the given margin and
 * hide it after the first layout. After that, startOnViewUp and startOnViewDown each alternate
 * between opening and closing, and each keeps its own counter. mIsStartAnim blocks new calls while
 * an animation runs, onLayout reapplies mMovedBy after relayouts while the view is open, and a
 * listener registered with setOnShowStateListener hears each open and close.
 */
package com.elneria.app.dia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elneria.app.R;

public class CustomMoveLayout extends RelativeLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View mCustomview;
	/**
	 * Call counts for startOnViewUp and startOnViewDown; the parity of each count picks whether
	 * that method's next call opens or closes.
	 */
	private int mUpCount = 0;
	private int mDownCoutn = 0;
	boolean mIsStartAnim = false;
	Handler handler = new Handler();
	private OnShowStateListener mStateLisener;
	
	private boolean isOpen;
	/**
	 * How far the animations have moved the view from where its layout params place it.
	 */
	private int mMovedBy = 0;

	/**
	 * Only this constructor stores the context and the inflater, which setMoveView(int) and both
	 * animation loaders use.
	 */
	public CustomMoveLayout(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public CustomMoveLayout(Context context) {
		super(context);
	}

	public CustomMoveLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A layout pass puts the view back where its layout params place it, so while open the
		// animations' move is applied again, unless an animation is still running.
		if(isOpen && !mIsStartAnim){
			offsetTopAndBottom(mMovedBy);
		}
	}

	public void setMoveView(int resId) {
		mCustomview = mInflater.inflate(resId, null);
		addView(mCustomview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setMoveView(View view) {
		mCustomview = view;
		addView(mCustomview);
	}

	private void startDownMoveAnim(final boolean isUpView) {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.custom_moveview_in);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				mIsStartAnim = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The height is read before the view moves. The view is then shifted down by its
				// own height and mMovedBy records the shift, so later layout passes can reapply
				// it.
				int viewHeight = getThis().getHeight();
				// Coming from startOnViewUp this direction opens the view; coming from
				// startOnViewDown it closes and hides it.
				if (isUpView) {
					onOpen_();
				} else {
					onClose_();
					setVisibility(View.GONE);
				}
				getThis().clearAnimation();
				getThis().layout(getThis().getLeft(),
						getThis().getTop() + viewHeight,
						getThis().getRight(),
						getThis().getBottom() + viewHeight);
				mMovedBy += viewHeight;
				mIsStartAnim = false;
			}
		});
		startAnimation(animation);
	}

	private void startUpMoveAnim(final boolean isUpView) {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.custom_moveview_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				mIsStartAnim = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				int viewHeight = getThis().getHeight();
				// The mirror of the down case: startOnViewUp closes and hides here,
				// startOnViewDown opens, and both the position and mMovedBy move up by one height.
				if (isUpView) {
					onClose_();
					setVisibility(View.GONE);
				} else {
					onOpen_();
				}
				getThis().clearAnimation();
				getThis().layout(getThis().getLeft(),
						getThis().getTop() - viewHeight,
						getThis().getRight(),
						getThis().getBottom() - viewHeight);
				mMovedBy -= viewHeight;
				mIsStartAnim = false;
			}
		});
		startAnimation(animation);
	}

	public void startOnViewUp() {
		if (mIsStartAnim) {
			return;
		}
		setVisibility(View.VISIBLE);
		// The first call opens with a downward move, the second closes with an upward one, and so
		// on, so counts 1 and 3 open and counts 2 and 4 close. A call ignored during an animation
		// returns before the increment and does not count.
		mUpCount++;
		if (mUpCount % 2 == 0) {
			startUpMoveAnim(true);
		} else {
			startDownMoveAnim(true);
		}
	}

	public void startOnViewDown() {
		if (mIsStartAnim) {
			return;
		}
		setVisibility(View.VISIBLE);
		// The reverse of startOnViewUp: odd counts open by moving up and even counts close by
		// moving down.
		mDownCoutn++;
		if (mDownCoutn % 2 == 0) {
			startDownMoveAnim(false);
		} else {
			startUpMoveAnim(false);
		}
	}

	public void initViewTopMargin(final int margin) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						LayoutParams params = (LayoutParams) (getThis()
								.getLayoutParams());
						// For example, with margin 100 and height 40 the top margin becomes 60, so
						// the view spans 60 to 100. The first opening move of 40 then brings its
						// top edge to 100.
						params.topMargin = margin - getThis().getHeight();
						getThis().setLayoutParams(params);
						// Removed at once, so the margin is set only on the first layout after the
						// call.
						getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						setVisibility(View.GONE);
					}
				});
	}

	public void initViewBottomMargin(final int margin) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						LayoutParams params = (LayoutParams) (getThis()
								.getLayoutParams());
						// Same idea from the bottom: with margin 100 and height 40 the bottom
						// margin becomes 60. The first startOnViewDown call then moves the view up
						// 40, which puts its bottom edge 100 from its anchor.
						params.bottomMargin = margin - getThis().getHeight();
						getThis().setLayoutParams(params);
						getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						setVisibility(View.GONE);
					}
				});
	}
	
	final CustomMoveLayout getThis(){
		return this;
	}
	
	public interface OnShowStateListener{
		public void onOpen();
		public void onClose();
	}

	public boolean isShowing() {
		return isOpen;
	}
	
	public void setOnShowStateListener(OnShowStateListener showStateListener){
		mStateLisener = showStateListener;
	}
	
	final void onOpen_(){
		isOpen = true;
		if(mStateLisener!=null)
			mStateLisener.onOpen();
	}
	
	final void onClose_(){
		isOpen = false;
		if(mStateLisener!=null)
			mStateLisener.onClose();
	}
}
