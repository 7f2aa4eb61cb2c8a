package org.elrivex.mini.ui.weiget;

/**
 * 加载更多回调
 */
public interface OnLoadMoreListener {
	/**
	 * 加载更多
	 */
	void onLoadMore();
}
