/*
 * Wraps an ExpandableListView in the pull-to-refresh base. The list is built inside the base
 * constructor together with a hidden footer and a scroll listener, which tells the last-item
 * listener each time the end comes into view. isReadyForPullStart lets a pull start when the list
 * is empty or scrolled to its top. The remaining public methods pass straight through to the inner
 * list.
 */
package org.elrivex.mini.ui.weiget.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * ExpandableListView with pull-down refresh. Reaching the last row tells the
 * OnLastItemVisibleListener; setFooterView switches the footer between "loading more" (0) and
 * "no more" (1).
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    /**
     * Must have no field initializer: it is assigned in createRefreshableView during the base
     * constructor, and an initializer would run afterwards and reset it to null.
     */
    private TextView mFooter;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setVisibility(View.GONE);
        // Non-selectable, with null data, so taps do not pick the footer row; it stays GONE until
        // setFooterView is called.
        listView.addFooterView(mFooter, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Remembers the previous result, so the callback fires on the change from not visible
            // to visible.
            private boolean mLastVisible = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Told once each time the end comes into sight.
                boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                // With first=10, visible=5 and total=15, the end is in view (15 >= 15) and the
                // listener fires once; later scrolls stay quiet until the end leaves view and
                // comes back.
                if (lastVisible && !mLastVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
                mLastVisible = lastVisible;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView list = mRefreshableView;
        // With no rows, or before the first layout pass has created any children, the list counts
        // as at its start.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // At the start only when row 0 is shown and its top is not above the top padding; a top of
        // -3 px under zero padding means the list has scrolled.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /**
     * 0 shows "loading more", 1 shows "no more"; any other value hides the footer.
     */
    public void setFooterView(int state) {
        // Values other than 0 and 1 hide the footer, so any other state clears it.
        if (state == 0) {
            mFooter.setText("正在加载...");
            mFooter.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            mFooter.setText("没有更多了");
            mFooter.setVisibility(View.VISIBLE);
        } else {
            mFooter.setVisibility(View.GONE);
        }
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public boolean isGroupExpanded(int groupPosition) {
        return mRefreshableView.isGroupExpanded(groupPosition);
    }

    public boolean expandGroup(int groupPosition) {
        return mRefreshableView.expandGroup(groupPosition);
    }

    public boolean collapseGroup(int groupPosition) {
        return mRefreshableView.collapseGroup(groupPosition);
    }

    public boolean setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup) {
        return mRefreshableView.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
    }
}
