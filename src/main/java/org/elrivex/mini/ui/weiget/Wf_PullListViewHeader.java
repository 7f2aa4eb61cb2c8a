package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-down header of Wf_PullListView and ResultsListView: a hint text over a time text, shown
 * only as tall as the finger pulled it. Its full height (60dp) is what must be passed to refresh.
 */
public class Wf_PullListViewHeader extends LinearLayout {

    public final TextView mHintView;
    public final TextView mTimeView;
    /** Full height in pixels: pulled past it, letting go refreshes; refreshing, it stays open this tall. */
    public final int mHeaderHeight;
    private final LinearLayout mContent;

    public Wf_PullListViewHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setText("下拉刷新");
        mTimeView = new TextView(context);
        mContent.addView(mHintView);
        mContent.addView(mTimeView);
        addView(mContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public int getVisibleHeight() {
        return mContent.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContent.getLayoutParams();
        lp.height = Math.max(0, height);
        mContent.setLayoutParams(lp);
    }

    /**
     * The finger moved by delta pixels (already slowed down); while not refreshing, the hint says
     * whether letting go now refreshes.
     */
    public void pull(int delta, boolean refreshing) {
        setVisibleHeight(delta + getVisibleHeight());
        if (!refreshing) {
            mHintView.setText(getVisibleHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    /**
     * Open at full height, saying it is refreshing.
     */
    public void showRefreshing() {
        mHintView.setText("正在刷新...");
        setVisibleHeight(mHeaderHeight);
    }

    /**
     * The finger let go without starting a refresh: open at full height while refreshing, else
     * closed.
     */
    public void settle(boolean refreshing) {
        setVisibleHeight(refreshing ? mHeaderHeight : 0);
    }

    /**
     * Closed, back to the pull hint.
     */
    public void close() {
        mHintView.setText("下拉刷新");
        setVisibleHeight(0);
    }
}
