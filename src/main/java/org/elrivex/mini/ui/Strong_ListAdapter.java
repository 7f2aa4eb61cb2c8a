package org.elrivex.mini.ui;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters. A scroll listener set here is told which row is being bound, so
 * an owner can load the next page before the list reaches its end.
 */
public abstract class Strong_ListAdapter<T> extends BaseAdapter {

    protected Activity mActivity;

    protected AbsListView.OnScrollListener mScrollListener;

    public Strong_ListAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * Reports row position as the only visible row of getCount() rows; the AbsListView argument
     * is null because no list is involved.
     */
    protected void notifyBindPosition(int position) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(null, position, 1, getCount());
        }
    }

    @Override
    public abstract T getItem(int position);
}
