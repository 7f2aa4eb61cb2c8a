/*
 * A ViewPager that decides, for each single-pointer gesture, whether the drag belongs to itself or
 * to its parent. On a down event it records the raw start point and clears the parent flag. Move
 * events are held back until the finger crosses a threshold. A mostly horizontal move makes it ask
 * the parent not to intercept and set viewPagerScrolling, after which moves go straight to the
 * ViewPager. A vertical move of 10px or more hands the rest of the gesture to the parent. Up and
 * cancel events reset the flag and release the parent.
 */
package com.elneria.app.presentation.view.widgets.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager{
    /**
     * Raw screen coordinates, so the values stay comparable even while the pager itself scrolls.
     */
    private float xDown;
    private float xMove;
    private float yDown;
    private float yMove;
    private boolean viewPagerScrolling = false;
    private boolean fatherScrolling = false;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consume = false;
        // Events carrying two or more pointers skip the switch and return false, and they never
        // reach the ViewPager.
        if(event.getPointerCount() < 2){
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    xDown = event.getRawX();
                    yDown = event.getRawY();
                    // The parent flag is cleared on each new down, so every gesture is classified
                    // afresh.
                    this.fatherScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    xMove = event.getRawX();
                    yMove = event.getRawY();
                    if(!this.fatherScrolling){
                        if (this.viewPagerScrolling) {
                            // Once the pager has claimed the gesture, later moves bypass the
                            // threshold checks.
                            return super.dispatchTouchEvent(event);
                        }
                        // 只负责检测水平方向的滑动
                        if (Math.abs(yMove - yDown) < 10.0f && Math.abs(xMove - xDown) > 3.0f) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            this.viewPagerScrolling = true;
                            break;
                        } else if(Math.abs(yMove - yDown) >= 10.0f ) {
                            this.fatherScrolling = true;
                            return consume;
                        }
                    }
                    // Moves that are still unclassified, and every move after the parent takes
                    // over, return false without being dispatched.
                    return consume;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    this.viewPagerScrolling = false;
                    // The parent lock is released only when a single pointer remains in the event.
                    if(event.getPointerCount() == 1){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            consume = super.dispatchTouchEvent(event);
        }
        return consume;
    }
}
