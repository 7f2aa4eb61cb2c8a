/*
 * Shows every item of a BaseAdapter as a child of this LinearLayout, creating all of them at once
 * rather than as they scroll into view. Old children are reused by passing them through a
 * ViewRecycler to the adapter as convertView. fillLinearLayout rebuilds all children, and both
 * setAdapter and inform call it.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.elneria.app.presentation.presenter.img.ViewRecycler;

public class LinearLayoutForListView extends LinearLayout {
	private int counts;
	private BaseAdapter adapter = null;
	private OnClickListener onClickListener = null;
	private ViewRecycler mCache = new ViewRecycler();
	private int mAstrict;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	/**
	 * The adapter must be set first. Each child gets the current click listener and its position
	 * as its id, so a listener set later applies only after the next fill.
	 */
	public void fillLinearLayout() {
		int len = adapter.getCount();
		LinearLayout layout = this;
		// The old children go into the cache, so the adapter can reuse them below.
		for (int i = 0; i < layout.getChildCount(); i++) {
			mCache.recycle(layout.getChildAt(i));
		}
		layout.removeAllViews();
		counts = 0;
		for (int i = 0; i < len; i++) {
			View oldView = mCache.obtain();
			View vi = adapter.getView(i, oldView, null);
			// If the adapter built a new view instead of reusing the cached one, the cached view
			// goes back into the cache for a later position.
			if (null != oldView && oldView != vi) {
				mCache.recycle(oldView);
			}
			vi.setOnClickListener(onClickListener);
			vi.setId(i);
			layout.addView(vi, i);
			counts++;
		}
	}

	public void removeMore() {
		// Removes the child at index counts, one past the views added by the last fill, if such a
		// child exists.
		View oldView = getChildAt(counts - 1);
		View old = getChildAt(counts);
		if (null != old) {
			removeViewAt(counts);
		}
	}

	public BaseAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter, int astrict) {
		this.adapter = adapter;
		mAstrict = astrict;
		fillLinearLayout();
	}

	public android.view.View.OnClickListener getOnclickListner() {
		return onClickListener;
	}

	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public boolean inform() {
		fillLinearLayout();
		return true;
	}
}
