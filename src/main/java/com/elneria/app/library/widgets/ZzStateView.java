/*
 * Switches an area among four states: a loading panel, an error panel, an empty panel, or
 * caller-supplied content views. show records the requested state and sets visibility so the
 * matching panel or the content views appear while the rest are set to GONE. Taps on the error
 * panel or its retry button reach an IRefreshListener, while the empty panel's button uses a
 * separately set listener. Text setters ignore null or empty input and keep the layout's text.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

/**
 * 区域状态view,主要用于请求数据时显示 正在加载数据界面，加载错误或无数据界面，
 */
public class ZzStateView extends RelativeLayout implements View.OnClickListener {

    private LayoutInflater mInflater;

    private IRefreshListener mListener;

    private Button mLoadAgainBtn;
    private Button emptyBtn;
    private Context mContext;

    /**
     * Null until show is first called.
     */
    private NetState mCurrentState;

    /**
     * 无数据加载时重新加载view
     */
    protected View noResult;
    View loadingContent;

    private TextView loadingText;

    /**
     * 内容不存在界面
     */
    private View mEmptyView;
    private TextView emptyText;
    TextView noResultTxt;
    public enum NetState {
        LOADING,
        LOADERROR,
        CONTENT,
        EMPTY

    }

    /**
     * Panels are looked up in initView before setListener attaches clicks to them.
     */
    public ZzStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        setListener();
    }

    private void setListener() {
        noResult.setOnClickListener(this);
        mLoadAgainBtn.setOnClickListener(this);
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // Attaches the inflated layout directly to this view, so findViewById below searches
        // within it.
        mInflater.inflate(R.layout.zz_state_view, this);
        noResult = findViewById(R.id.zz_quanzi_noresult);
        mLoadAgainBtn = (Button) findViewById(R.id.repeat_again);
        mEmptyView = findViewById(R.id.zz_quanzi_empty);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        loadingText = (TextView) findViewById(R.id.loading_contant);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        emptyText = (TextView) findViewById(R.id.emty_tv);
        emptyBtn = (Button) findViewById(R.id.empty_btn);
    }

    /**
     * color is a color resource id, not an ARGB value; the registered content views keep their own
     * background.
     */
    public void changeStateViewBg(int color) {
        noResult.setBackgroundColor(mContext.getResources().getColor(color));
        mEmptyView.setBackgroundColor(mContext.getResources().getColor(color));
        loadingContent.setBackgroundColor(mContext.getResources().getColor(color));
    }

    public void setNoResultContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            noResultTxt.setText(content);
        }
    }

    /**
     * Non-empty text also makes the loading label visible; use setLoadingContentVisiable to hide
     * it again.
     */
    public void setLoadingContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            loadingText.setVisibility(VISIBLE);
            loadingText.setText(content);
        }
    }

    public void setLoadingContentVisiable(int visiable) {
        loadingText.setVisibility(visiable);
    }

    /**
     * Example: show(EMPTY) makes the empty panel visible, sets the loading and error panels and
     * every content view to GONE, and getCurrentState then returns EMPTY.
     */
    public void show(NetState state) {
        this.mCurrentState = state;

        switch (state) {
            case LOADING:
                showLoading();
                break;
            case LOADERROR:
                showNetError();
                break;
            case CONTENT:
                showContent();
                break;
            case EMPTY:
                showEmpty();
                break;
            default:
                break;
        }
    }

    public NetState getCurrentState() {
        return mCurrentState;
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        loadingContent.setVisibility(View.GONE);
        noResult.setVisibility(GONE);
        hideContentViews();
    }

    private void showContent() {
        loadingContent.setVisibility(GONE);
        noResult.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        showContentViews();
    }

    private void showNetError() {
        loadingContent.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        noResult.setVisibility(VISIBLE);
        hideContentViews();
    }

    private void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        noResult.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        hideContentViews();
    }

    public void setEmptyTvAndBtnContent(String tvText, String btnText) {
        if (!TextUtils.isEmpty(tvText)) {
            emptyText.setText(tvText);
        }

        // The button is only made visible here when btnText is non-empty; nothing in this class
        // hides it again.
        if (!TextUtils.isEmpty(btnText)) {
            emptyBtn.setVisibility(VISIBLE);
            emptyBtn.setText(btnText);
        }
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        emptyBtn.setOnClickListener(listener);
    }

/**
 * Holds the array passed to setContentView; visibility changes reach these views only on the next
 * show call.
 */
private View[] mContentViews;
public void setContentView(View...views) {
    mContentViews = views;
}
private void showContentViews() {
    // With no content views registered, or an empty array passed, only the panels change.
    if(mContentViews != null) {
        for(View v:mContentViews) {
            v.setVisibility(VISIBLE);
        }
    }
}
private void hideContentViews() {
    if(mContentViews!=null) {
        for(View v:mContentViews) {
            v.setVisibility(GONE);
        }
    }

}
    public void setOnRefreshListener(IRefreshListener listener) {
        this.mListener = listener;
    }
    @Override
    public void onClick(View v) {
        // The retry button and the whole error panel trigger the same refresh callback; other
        // clicks are ignored.
        switch (v.getId()) {
            case R.id.repeat_again:
                if (mListener != null) {
                    mListener.onNodataRefresh(v);
                }
                break;
            case R.id.zz_quanzi_noresult:
                if (mListener != null) {
                    mListener.onNodataRefresh(v);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Callback for retry taps; v is the clicked view, either the error panel or its retry button.
     */
    public interface IRefreshListener {
        void onNodataRefresh(View v);
    }
}
