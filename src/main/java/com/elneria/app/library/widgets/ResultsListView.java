package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuListView;

/**
 * List of search results with the paging footer of SwipeMenuListView (setFooterView: 0 loading
 * more, 1 no more, 2 hidden, 3 failed with a retry listener). Scrolling the results closes the
 * soft keyboard of the search box.
 */
public class ResultsListView extends SwipeMenuListView {

    private Context hostContext;

    public ResultsListView(Context context) {
        super(context);
        init();
    }

    public ResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && hostContext != null) {
                    DeviceUtil.hideIme(hostContext, ResultsListView.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Sets the adapter; context is the screen whose keyboard a scroll closes.
     */
    public void setAdapter(ListAdapter adapter, Context context) {
        this.hostContext = context;
        setAdapter(adapter);
    }
}
