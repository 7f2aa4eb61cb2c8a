/*
 * ListView with its fading edge turned off that listens to its own scrolling, keeping the latest
 * scroll state for getScrollState along with the first visible position.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NormalListView extends ListView implements
		AbsListView.OnScrollListener {
	protected int scrollState;
	int lastScrollState;
	private int visibleItem;
	private int lastVisibleItem;

	public NormalListView(Context context) {
		super(context);
		init();
	}

	public NormalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NormalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFadingEdgeLength(0);
		setOnScrollListener(this);

	}

	public int getScrollState() {
		return scrollState;
	}

	/**
	 * Each state change copies the first visible position into lastVisibleItem and records the
	 * state as lastScrollState for the next call.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE
				&& lastScrollState == SCROLL_STATE_FLING) {

		}
		lastVisibleItem = visibleItem;
		lastScrollState = scrollState;
	}

	/**
	 * Called on every scroll step; only the first visible position is kept.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItem = firstVisibleItem;
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

}
