package com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid whose cells have their own heights: each adapter item goes into the column that is
 * shortest so far (two columns), with an optional footer under all columns. Scrolling tells the
 * scroll listener the distance moved; reaching the bottom asks the load-more listener once per
 * data change for more items.
 */
public class StaggeredGridView extends ScrollView {

    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    public interface OnScrollListener {
        /**
         * delta is the distance scrolled since the last call (positive: towards the end);
         * isLoading tells whether a load-more is waiting for data.
         */
        void onScroll(float delta, boolean isLoading);
    }

    private static final int COLUMN_COUNT = 2;

    private final LinearLayout content;
    private final LinearLayout columnsLayout;
    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    private final int[] columnHeights = new int[COLUMN_COUNT];
    private final List<View> itemViews = new ArrayList<View>();
    private View footerView;

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private OnLoadmoreListener loadmoreListener;
    private OnScrollListener scrollListener;
    private boolean loading;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        columnsLayout = new LinearLayout(context);
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columnsLayout.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(columnsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Puts view under all columns, replacing an earlier footer.
     */
    public void setFooterView(View view) {
        if (footerView != null) {
            content.removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Takes every item view off the grid; the footer stays. The next data change fills it again.
     */
    public void removeAllItemViews() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        itemViews.clear();
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columnHeights[i] = 0;
        }
    }

    /**
     * Position of the first item whose cell shows on screen (0 when none).
     */
    public int getFirstPosition() {
        int top = getScrollY();
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            if (v.getBottom() > top) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Item views are made anew for each item, handing the old view of the same position in as
     * convertView, and each goes to the shortest column.
     */
    private void populate() {
        List<View> old = new ArrayList<View>(itemViews);
        removeAllItemViews();
        loading = false;
        if (adapter == null) {
            return;
        }
        int columnWidth = getWidth() > 0 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT : 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            View convert = position < old.size() ? old.get(position) : null;
            int column = shortestColumn();
            View view = adapter.getView(position, convert, columns[column]);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            columns[column].addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViews.add(view);
            columnHeights[column] += measuredHeight(view, columnWidth);
        }
    }

    private int measuredHeight(View view, int columnWidth) {
        int widthSpec = columnWidth > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A cell that cannot be measured yet still counts, so items alternate between columns.
        return Math.max(1, view.getMeasuredHeight());
    }

    private int shortestColumn() {
        int best = 0;
        for (int i = 1; i < COLUMN_COUNT; i++) {
            if (columnHeights[i] < columnHeights[best]) {
                best = i;
            }
        }
        return best;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t - oldt, loading);
        }
        boolean atBottom = t + getHeight() >= content.getHeight() - 1;
        if (atBottom && t > oldt && !loading && loadmoreListener != null && !itemViews.isEmpty()) {
            loading = true;
            loadmoreListener.onLoadmore();
        }
    }
}
