package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's common pull-to-refresh list: a SwipePullListView (pull view around a paging list)
 * used by most list screens. getListView() gives the list for footers and click listeners,
 * getPullToRefreshView() the pull view.
 */
public class CommonalityListView extends SwipePullListView {

    public CommonalityListView(Context context) {
        super(context);
    }

    public CommonalityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonalityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
