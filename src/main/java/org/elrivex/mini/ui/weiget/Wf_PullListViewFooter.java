/*
 * Footer row built in code: a small spinner and a hint text centred side by side. setState is the
 * only place that turns a FooterState into visibility and text, and getState lets Wf_PullListView
 * decide whether a tap or a scroll may start a load.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of Wf_PullListView: a hint text with a spinner while loading.
 */
public class Wf_PullListViewFooter extends LinearLayout {

    public enum FooterState {
        /** Pull up or tap to load more. */
        SHOW_CONTENT,
        /** A page is being loaded. */
        SHOW_LOADING,
        /** The last load failed; tap to retry. */
        SHOW_ERRER,
        /** Every page is loaded. */
        SHOW_COMPLETE,
        /** Nothing is shown. */
        HIDE
    }

    private final TextView mHintView;
    private final ProgressBar mProgressBar;
    /**
     * The constructor's setState call gives this starting state its text as well.
     */
    private FooterState mState = FooterState.SHOW_CONTENT;

    public Wf_PullListViewFooter(Context context) {
        this(context, null);
    }

    public Wf_PullListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels; at density 1.5 that is 18px above and below, and half of it, 9px,
        // between spinner and text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setPadding(padding / 2, 0, 0, 0);
        addView(mHintView);
        setState(FooterState.SHOW_CONTENT);
    }

    public FooterState getState() {
        return mState;
    }

    public void setState(FooterState state) {
        mState = state;
        // HIDE uses GONE, so the row takes no space yet stays in the list as a footer.
        setVisibility(state == FooterState.HIDE ? View.GONE : View.VISIBLE);
        // The spinner shows only in the loading state.
        mProgressBar.setVisibility(state == FooterState.SHOW_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
        case SHOW_LOADING:
            mHintView.setText("正在加载...");
            break;
        case SHOW_ERRER:
            mHintView.setText("加载失败，点击重试");
            break;
        case SHOW_COMPLETE:
            mHintView.setText("已经全部加载完毕");
            break;
        // SHOW_CONTENT and HIDE share the load-more text; when hidden it is simply not seen.
        default:
            mHintView.setText("查看更多");
            break;
        }
    }
}
