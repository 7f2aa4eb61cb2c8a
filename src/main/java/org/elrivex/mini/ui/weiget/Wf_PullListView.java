/*
 * Adds pull-to-refresh and automatic load-more to a ListView. While the first row shows, finger
 * moves grow or shrink the header; on release, a header taller than its full height starts a
 * refresh, otherwise it settles open or closed. The view listens to its own scrolls and starts a
 * load when the last item is visible and the footer offers more. mPullRefreshing and mPullLoading
 * stop either from running twice; the owner clears them with stopRefresh, stopLoadMore,
 * onLoadComplete, setFooterState or setPullLoadEnable.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-down refresh and load-more at the end. Pulling the first row down past the
 * header's height and letting go calls onRefresh; reaching the last row, or tapping the footer,
 * calls onLoadMore. The owner ends each with stopRefresh / stopLoadMore.
 */
public class Wf_PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface Wf_PullListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel is divided by this, so the header follows at a slower pace. */
    private static final float OFFSET_RADIO = 1.8f;

    private Wf_PullListViewHeader mHeaderView;

    private Wf_PullListViewFooter mFooterView;
    /**
     * Keeps the footer from being added again when setAdapter runs more than once.
     */
    private boolean mFooterAdded = false;

    private boolean mEnablePullRefresh = true;
    /**
     * True from startRefresh until stopRefresh; blocks a second refresh and keeps the header open
     * when the finger lets go.
     */
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    /**
     * True from startLoadMore until stopLoadMore, onLoadComplete, setPullLoadEnable or a
     * non-loading footer state; blocks overlapping loads.
     */
    private boolean mPullLoading = false;

    /**
     * Raw y of the previous touch event; -1 means unknown, so the next event takes its own y and
     * gives a zero delta.
     */
    private float mLastY = -1;
    /**
     * The owner's scroll listener; the list's own listener slot holds this view.
     */
    private AbsListView.OnScrollListener mScrollListener;
    private Wf_PullListViewListener mListViewListener;

    public Wf_PullListView(Context context) {
        super(context);
        init(context);
    }

    public Wf_PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Wf_PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Registers this view itself through super, because the override below only stores the
        // owner's listener.
        super.setOnScrollListener(this);
        mHeaderView = new Wf_PullListViewHeader(context);
        addHeaderView(mHeaderView, null, false);

        // Only created here; setAdapter adds it as a footer.
        mFooterView = new Wf_PullListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterClick();
            }
        });
    }

    private void onFooterClick() {
        Wf_PullListViewFooter.FooterState state = mFooterView.getState();
        // Taps while loading, complete or hidden do nothing.
        if (state == Wf_PullListViewFooter.FooterState.SHOW_CONTENT
                || state == Wf_PullListViewFooter.FooterState.SHOW_ERRER) {
            startLoadMore();
        }
    }

    /**
     * The footer goes last, after any footers the owner added before.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of replacing this view's own; onScroll and
        // onScrollStateChanged pass each event on to it.
        mScrollListener = l;
    }

    public void setListViewPullListener(Wf_PullListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibleHeight(0);
        }
    }

    /**
     * Off hides the footer; on shows the "load more" footer.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears the loading guard, so a load can start right away even if the previous one was
        // never ended.
        mPullLoading = false;
        mFooterView.setState(enable ? Wf_PullListViewFooter.FooterState.SHOW_CONTENT
                : Wf_PullListViewFooter.FooterState.HIDE);
    }

    public void setFooterState(Wf_PullListViewFooter.FooterState state) {
        // Any state but loading means no load is running, so the guard is cleared for the next
        // one.
        if (state != Wf_PullListViewFooter.FooterState.SHOW_LOADING) {
            mPullLoading = false;
        }
        mFooterView.setState(state);
    }

    /**
     * Shows the refreshing header and calls onRefresh, unless a refresh is running already.
     */
    public void startRefresh() {
        if (mPullRefreshing || !mEnablePullRefresh) {
            return;
        }
        mPullRefreshing = true;
        mHeaderView.showRefreshing();
        // Scrolls to the header row so the opened header is on screen.
        setSelection(0);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header closes even when no refresh was running.
        mHeaderView.close();
    }

    /**
     * Ends a load; the footer offers "load more" again while loading is enabled.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        if (mEnablePullLoad) {
            mFooterView.setState(Wf_PullListViewFooter.FooterState.SHOW_CONTENT);
        }
    }

    /**
     * Every page is loaded: the footer says so and stops loading.
     */
    public void onLoadComplete() {
        mPullLoading = false;
        mFooterView.setState(Wf_PullListViewFooter.FooterState.SHOW_COMPLETE);
    }

    /**
     * Stamps the header with the current time as the last refresh.
     */
    public void setRefreshTime() {
        mHeaderView.mTimeView.setText("最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    private void startLoadMore() {
        // Scroll events near the end arrive repeatedly; this check lets only one load start.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        // Also takes the footer out of SHOW_CONTENT, so onScroll stops calling here until the
        // state is set back.
        mFooterView.setState(Wf_PullListViewFooter.FooterState.SHOW_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // While refreshing, the header still follows the finger but its hint keeps saying it is
        // refreshing.
        mHeaderView.pull((int) delta, mPullRefreshing);
        // Keeps the list at the header row so the growing header pushes rows down.
        setSelection(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        // A second finger makes raw y jump between pointers; forgetting the last y restarts the
        // delta at the next event.
        case MotionEvent.ACTION_POINTER_UP:
            mLastY = -1;
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Only at the top of the list: a downward move opens the header, and once it is open
            // upward moves shrink it too; a 36px drag changes it by 20px.
            if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            }
            break;
        // UP, CANCEL and any other action end the gesture.
        default:
            mLastY = -1;
            if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
                // With a 60dp header at density 2 (120px), letting go at 121px refreshes and at
                // 120px only settles.
                if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.mHeaderHeight) {
                    startRefresh();
                } else {
                    // Settling during a refresh reopens the header at full height, so it stays
                    // open until stopRefresh.
                    mHeaderView.settle(mPullRefreshing);
                }
            }
            break;
        }
        // The event still reaches ListView so the list scrolls normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Reaching the footer loads the next page by itself.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts only data rows, so an empty list does not keep loading just because its footer is
        // visible.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // With 1 header, 10 rows and 1 footer the total is 12; first visible 5 plus 7 visible
        // reaches 12, so a load starts.
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mFooterView.getState() == Wf_PullListViewFooter.FooterState.SHOW_CONTENT) {
            startLoadMore();
        }
    }
}
