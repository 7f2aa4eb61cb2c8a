package com.elneria.app.dia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.elneria.app.library.widgets.TouchImageView;

/**
 * Lets a zoomed-in TouchImageView decide whether the pager may scroll
 * horizontally, so the zoomed image is panned instead of the page changing.
 */
public class ExtendedViewPager extends ViewPager 
{
	public ExtendedViewPager(Context context)
	{
		super(context);
	}
	
	public ExtendedViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		// A TouchImageView answers for itself, with the sign of dx flipped. Any other view uses
		// the default ViewPager check.
		if (v instanceof TouchImageView)
		{
			return ((TouchImageView)v).canScrollHorizontallyFroyo(-dx);
		}
		else
		{
			return super.canScroll(v, checkV, dx, x, y);
		}
	}
}
