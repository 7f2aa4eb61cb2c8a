package org.elrivex.mini.ui;

import android.widget.AbsListView;

/**
 * Scroll callbacks a list passes on to its owner after handling them itself.
 */
public interface CustomerScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
