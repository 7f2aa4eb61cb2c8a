/*
 * The grid made in createRefreshableView becomes the base's mRefreshableView; the setters and
 * getter here call straight through to that grid.
 */
package com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import org.elrivex.mini.ui.weiget.pullView.PullToRefreshBase;

/**
 * StaggeredGridView with pull-down refresh; the grid's calls are passed through.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so attributes given to this view in a layout do not reach the
        // grid.
        return new StaggeredGridView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull may start only when the grid's scrollY is 0 or less, that is, when it is scrolled
        // to the top.
        return mRefreshableView.getScrollY() <= 0;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
        mRefreshableView.setOnLoadmoreListener(listener);
    }

    public void setOnScrollListener(StaggeredGridView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /**
     * Empties the grid of its item views (the footer stays).
     */
    public void removeAllViewss() {
        // Only the grid's item views are removed; data in the adapter is not touched here.
        mRefreshableView.removeAllItemViews();
    }

    public int getFirstPosition() {
        return mRefreshableView.getFirstPosition();
    }
}
