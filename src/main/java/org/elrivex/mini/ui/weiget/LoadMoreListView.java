/*
 * Adds a footer to NormalListView and turns a scroll that stops at the list's end into an
 * OnLoadMoreListener.onLoadMore call. A state field moves from DONE to REFRESHING when a load
 * starts, which shows the footer's loading animation. While in REFRESHING no further load fires,
 * until onAddMoreComplete sets DONE and hides the footer again. setNomore switches the footer to
 * its text instead. Scroll events also pass to NormalListView and to an optional
 * CustomerScrollListener.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneria.app.R;

import org.elrivex.mini.ui.CustomerScrollListener;

public class LoadMoreListView extends NormalListView implements
        AbsListView.OnScrollListener {

    private CustomerScrollListener customerScrollListener;
    private static final int REFRESHING = 0x02;
    private static final int DONE = 0x03;

    /**
     * One past the last visible position, footer included; set in onScroll and read when scrolling
     * stops.
     */
    private int visibleLastIndex; // 最后的可视项索引
    private LayoutInflater inflater;
    private LinearLayout footView;
    private OnLoadMoreListener onLoadMoreListener;

    private int state;
    private ImageView loadingImg;
    private int Recod = 0;

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Stored by setNomore; the load check in onScrollStateChanged does not read it.
     */
    private boolean setNoMore = false;

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        footView = (LinearLayout) inflater.inflate(
                R.layout.wf_loadmore_fonter, null);
        // Added before any adapter, so the list wraps its adapter and the footer counts as a row;
        // the footer cannot be selected. Registering this as the scroll listener replaces the one
        // NormalListView set, and the overrides call super to keep its tracking.
        addFooterView(footView, null, false);
        setOnScrollListener(this);

        loadingImg = (ImageView) footView
                .findViewById(R.id.loadingImg);

        loadingImg.setImageResource(R.drawable.zz_progress);
        // The animation is started once and loops; showing or hiding the footer decides whether it
        // is seen.
        AnimationDrawable anima = (AnimationDrawable) loadingImg.getDrawable();
        anima.setOneShot(false);
        anima.start();

        state = DONE;
        changeFootViewByState();
    }

    public void setCustomerScrollListener(
            CustomerScrollListener customerScrollListener) {
        this.customerScrollListener = customerScrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (customerScrollListener != null)
            customerScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        visibleLastIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (customerScrollListener != null)
            customerScrollListener.onScrollStateChanged(view, scrollState);
        if (getAdapter() == null) {
            return;
        }
        // getAdapter returns the wrapping adapter, whose count includes the footer. E.g. 20 items
        // plus the footer give a count of 21, so lastIndex is 21; with rows 14 to 20 on screen,
        // visibleLastIndex is 14 + 7 = 21 and a load starts. Requiring DONE keeps a second call
        // from firing while one is in progress.
        int itemsLastIndex = getAdapter().getCount() - 1; // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的footView
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex && onLoadMoreListener != null
                && state == DONE) {
            state = REFRESHING;
            changeFootViewByState();
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * A null argument leaves the stored listener unchanged and shows the no-more footer instead.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        if (onLoadMoreListener == null)
            setNomore(true);
        else
            this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each load finishes, or state stays REFRESHING and no further load can
     * start. It hides the whole footer, so no-more text set earlier disappears as well; call
     * setNomore afterwards to keep that text shown.
     */
    public void onAddMoreComplete() {
        state = DONE;
        changeFootViewByState();
    }

    private void changeFootViewByState() {
        if (state == REFRESHING) {
            footView.findViewById(R.id.loadingImg).setVisibility(
                    View.VISIBLE);
            footView.findViewById(R.id.gcenter_greneral_loadingtext)
                    .setVisibility(View.GONE);
            footView.setVisibility(View.VISIBLE);
        } else if (state == DONE) {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes visibility only; state is left as it is.
     */
    public void setFooterVis(int vis) {
        footView.setVisibility(vis);
    }

    /**
     * Shows the spinner and blocks automatic loads until onAddMoreComplete.
     */
    public void startRef() {
        state = REFRESHING;
        changeFootViewByState();
    }

    /**
     * true shows the footer with its text and hides the spinner; false hides the footer and
     * restores the spinner for the next REFRESHING.
     */
    public void setNomore(boolean setNoMore) {
        this.setNoMore = setNoMore;
        if (this.setNoMore) {
            footView.setVisibility(View.VISIBLE);
            footView.findViewById(R.id.gcenter_greneral_loadingtext)
                    .setVisibility(View.VISIBLE);
            footView.findViewById(R.id.loadingImg).setVisibility(
                    View.GONE);
        } else {
            footView.setVisibility(View.GONE);
            footView.findViewById(R.id.gcenter_greneral_loadingtext)
                    .setVisibility(View.GONE);
            footView.findViewById(R.id.loadingImg).setVisibility(
                    View.VISIBLE);
        }
    }

}
