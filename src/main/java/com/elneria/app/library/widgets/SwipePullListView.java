/*
 * A vertical LinearLayout wrapper that inflates a PullToRefreshView containing a SwipeMenuListView
 * and links the list to that pull view. Refresh settings and refresh listeners go to both the list
 * and the pull view, and adapter and item clicks go to the list alone. getListView and
 * getPullToRefreshView expose the inner widgets for anything not forwarded here.
 */
package com.elneria.app.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.elneria.app.R;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuListView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;

public class SwipePullListView extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private SwipeMenuListView mResultList;
	private PullToRefreshView mPullToRefreshView;

	public SwipePullListView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public SwipePullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	public SwipePullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * All three constructors end here, so the inner views exist whatever way the widget is built;
	 * mContext must already be set because the inflater is taken from it.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mPullToRefreshView = (PullToRefreshView) mInflater.inflate(R.layout.zz_swipe_result_list, null);
		mResultList = (SwipeMenuListView) mPullToRefreshView.findViewById(R.id.result_listview);
		// Gives the list a reference to its enclosing pull view before the wrapper is attached.
		mResultList.setPullToRefreshView(mPullToRefreshView);
		addView(mPullToRefreshView);
	}

	public SwipeMenuListView getListView() {
		return mResultList;
	}

	public PullToRefreshView getPullToRefreshView() {
		return mPullToRefreshView;
	}

	public void setAdapter(BaseAdapter adapter) {
		mResultList.setAdapter(adapter);
	}

	public void setRefreshing(boolean refreshing) {
		mPullToRefreshView.setRefreshing(refreshing);
	}

	/**
	 * Both inner widgets get the same flag so they agree on whether pull-to-refresh is enabled.
	 */
	public void setIsRefresh(boolean refresh){
		mResultList.setIsRefresh(refresh);
		mPullToRefreshView.setIsRefresh(refresh);
	}

	/**
	 * 条目被点击了
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mResultList.setOnItemClickListener(listener);
	}
	
	/**
	 * The same listener is registered on both the pull view and the list, so either of them may
	 * start a refresh.
	 */
	public void setOnRefreshListener(PullToRefreshView.OnRefreshListener listener){
		mPullToRefreshView.setOnRefreshListener(listener);
		mResultList.setonRefreshListener(listener);
	}

}
