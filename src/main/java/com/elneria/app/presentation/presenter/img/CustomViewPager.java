/*
 * A ViewPager that turns IllegalArgumentException and ArrayIndexOutOfBoundsException thrown during
 * the base class's touch interception into a plain false result.
 */
package com.elneria.app.presentation.presenter.img;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child views instead of letting the exception
            // reach the caller.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
