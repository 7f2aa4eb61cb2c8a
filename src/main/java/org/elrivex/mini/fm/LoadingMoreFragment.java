/*
 * Drives a paged list. Each request asks the subclass for one page through loadingBean, with this
 * fragment as the listener, and onResult parses the reply, appends it to the adapter on the list's
 * thread and advances mCurPage. The isRequestMore flag keeps at most one request in flight: it is
 * set before loadingBean and cleared by each path that completes a reply. mTotalPage is read from
 * the first good reply after a reset and decides when pull-to-load stops. Scrolling near the end,
 * onLoadMore, onRefresh and a tap on the no-result view all go through innerLoadingGame.
 */
package org.elrivex.mini.fm;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.ErrorBean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.weiget.Wf_PullListView;
import org.elrivex.mini.ui.weiget.Wf_PullListViewFooter;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 加载更多的管理器 需要实现loadingBean,parseGameBean 参数说明: onRefresh:从第一页刷新,parseGameBean:解析返回的bean
 * 
 * @param <T>
 */
public abstract class LoadingMoreFragment<T> extends PullrefListFm<T> implements AbsListView.OnScrollListener, Jq_HttpLinstener {

	public Wf_PullListView mGameListView;
	public Strong_ListAdapter<T> mListAdapter;
	public static class PageDo {
		int wf_totalpage = 0;

		public int getWf_totalpage() {
			return wf_totalpage;
		}

		public void setWf_totalpage(int pagesize) {
			this.wf_totalpage = pagesize;
		}

	}

	/**
	 * Only its null or non-null state is used here: null means the total page count must be read
	 * from the next reply, and onRefresh resets it to null.
	 */
	public PageDo mGamesPageDo;

	/**
	 * 更新UI，调用
	 */
	public Handler mHandler = new Handler();

	private boolean isShowfooter = true;

	/**
	 * mCurPage is the next page to request, starting at 1; mTotalPage stays -1 until a reply gives
	 * the total.
	 */
	volatile int mCurPage = 1;
	volatile int mlastPage = 1;
	volatile int mTotalPage = -1;
	volatile boolean isLoadingEnd = false;
	volatile boolean isRequestMore = false;

	List<T> mLazyGameList = new ArrayList<T>();

	/**
	 * onScroll starts a load once this many items or fewer remain below the visible window.
	 */
	int mPreLoadingCount = 5;

	@Override
	public void onCreateOk() {
		// initLoading has already started a request, so the call below starts another only if the
		// first one's isRequestMore flag was cleared.
		initLoading(mListView, mAdapter);
		innerLoadingGame(mCurPage);
		mListView.setPullLoadEnable(false);

	}

	/**
	 * 初始化列表
	 * 
	 * @param listView
	 * @param listAdapter
	 */
	public void initLoading(Wf_PullListView listView, Strong_ListAdapter<T> listAdapter) {
		this.mGameListView = listView;
		this.mListAdapter = listAdapter;
		// Both fields are assigned before this check, so a failed check still leaves them set.
		if (mGameListView == null || mListAdapter == null) {
			throw new java.lang.RuntimeException("请初始化列表和适配器");
		}
		// Registers this fragment as the adapter's scroll listener, which is how onScroll can
		// trigger loads.
		this.mListAdapter.setScrollListener(this);
		innerLoadingGame(mCurPage);
	}

	public void startRefresh() {
		mGameListView.startRefresh();
	}

	public void stopRefresh() {
		mGameListView.stopRefresh();
	}

	/**
	 * 加载逻辑，<i>在处理ui的同时，已经设置了是否需要加载更多</i>
	 * 
	 * @param page
	 */
	private void innerLoadingGame(int page) {
		if (isRequestMore() == false) {
			// With mTotalPage 3 and mCurPage 4, no request is sent and the list is marked
			// complete; if isShowComp is overridden to return false, the request is sent anyway.
			if (mTotalPage != -1 && mCurPage > mTotalPage && isShowComp() == true) {
				mGameListView.setPullLoadEnable(false);
				mGameListView.onLoadComplete();
			} else {
				// The flag is set before loadingBean, so a scroll event arriving during the
				// request cannot start a second one.
				setRequestMore(true);
				loadingBean(mCurPage, this);
				if (page != startPage) {
					isStartPage = false;
				}
				// The full-screen loading state is used only for the first page of an empty list,
				// or for the page chosen through startPage while it is still the current one.
				if ((mCurPage == 1 && mListAdapter.getCount() == 0) || (isStartPage == true && page == startPage)) {
					showLoading();
					hideNoResult();
					mListView.setVisibility(View.GONE);
				}
			}
		}

	}

	protected boolean isStartPage = false;
	protected int startPage = -1;

	/**
	 * 从指定页开始加载
	 * 
	 * @param page
	 */
	public void startPage(int page) {
		mCurPage = page;
		startPage = page;
		isStartPage = true;
	}

	/**
	 * 加载逻辑的具体实现
	 * 
	 * @param page
	 * @param jq_HttpLinstener
	 */
	public abstract void loadingBean(int page, Jq_HttpLinstener jq_HttpLinstener);

	public abstract List<T> parseGameBean(Base_Bean mBean);

	public abstract void onAddBean(List<T> mLazyGameList);

	public void loadingLazyGame(int position) {

	}

	protected boolean isNeedPreLoading = false;

	public void onLoadMore() {
		innerLoadingGame(mCurPage);

	}

	public void onRefresh() {
		// The old page is kept so that onLoadFailed can restore it if the refresh fails while the
		// list still shows items.
		mlastPage = mCurPage;
		mCurPage = 1;
		mGamesPageDo = null;
		mListView.setPullLoadEnable(false);
		innerLoadingGame(mCurPage);

	}

	@Override
	public void onResult(Base_Bean mImpl) {
		if (mImpl.getCode() == 0 && mImpl.getStatus() == 0) {
			mImpl.setStatus(1);
		}
		if (mImpl.isSucess() == true && !(mImpl instanceof ErrorBean)) {
			if (mGamesPageDo == null) {
				// A negative page size is handled as a failed load.
				if (mImpl.getWf_pagesize() < 0) {
					onLoadFailed();
					mListView.stopLoadMore();
					mListView.stopRefresh();
					return;
				}
				mGamesPageDo = new PageDo();

				// The reply's page size is taken as the page count, so a value of 3 means pages 1
				// to 3 can be loaded.
				mTotalPage = mImpl.getWf_pagesize();
			}
			final List<T> tempList = parseGameBean(mImpl);
			if (tempList == null) {
				onLoadNoDate();
			} else if (mImpl.isSucess() && tempList.size() == 0 && AccountManager.getInstance().isLogin()) {
				hideLoading();
				setNoresultTxt(getNoDateString());
				showNoResult();
				setRequestMore(false);
			} else {

				// The adapter is changed inside a runnable posted to the list view, and mCurPage
				// is read when that runnable runs.
				mGameListView.post(new Runnable() {

					@Override
					public void run() {
						// Page 1 clears the adapter first, so a refresh replaces the items instead
						// of adding to them.
						if (mCurPage == 1) {
							clearAdapter();
							mListView.setRefreshTime();

						}
						onAddBean(tempList);
						mListAdapter.notifyDataSetChanged();
						mGameListView.setVisibility(View.VISIBLE);
						// The list is emptied after onAddBean, so onAddBean must copy the items
						// rather than keep this list.
						tempList.clear();
						onLoadingRef(mCurPage);
						mListView.stopLoadMore();
						mListView.stopRefresh();
						mListView.setFooterState(Wf_PullListViewFooter.FooterState.SHOW_CONTENT);

						// With mTotalPage 3, finishing page 3 turns pull-to-load off, and mCurPage
						// then becomes 4, so innerLoadingGame sends no further request.
						if (mCurPage >= mTotalPage) {
							mGameListView.setPullLoadEnable(false);
							if (isShowComp()) {
								mGameListView.onLoadComplete();
							}

						} else {
							mGameListView.setPullLoadEnable(true);
						}
						mCurPage++;
						setRequestMore(false);
						hideNoResult();
						hideLoading();
					}
				});
			}

		} else {
			// On failure, pull-to-load is switched back on so the user can retry the same page;
			// the error footer shows only if setNotShowFooter did not turn it off.
			onLoadFailed();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			mGameListView.setPullLoadEnable(true);
			if(getActivity()!=null&&isResumed()){
				LoginChecker.showError(getActivity(), mImpl);
			}
			if (isShowfooter == true) {
				mListView.setFooterState(Wf_PullListViewFooter.FooterState.SHOW_ERRER);
			}
		}

	}

	protected void setNotShowFooter(boolean b) {
		isShowfooter = b;
	}

	public boolean isShowComp() {
		return true;
	}

	public abstract void clearAdapter();

	public void onLoadingRef(int currentPage) {

	}

	public void nodata() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showNoResult();
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (isRequestMore() == false) {
			if (isResetList(totalItemCount) == false) {
				// With 40 items, the first visible at 30 and 6 visible, 4 remain below the window;
				// 4 is within mPreLoadingCount, so the next page loads.
				int lastAddPosition = totalItemCount - firstVisibleItem - visibleItemCount;
				if (lastAddPosition <= mPreLoadingCount) {
					onLoadMore();
				}

			}
		}
	}

	private boolean isResetList(int totalItemCount) {
		// Lists with fewer than 5 items never trigger scroll loading.
		if (totalItemCount < 5) {
			return true;
		}
		return false;
	}

	protected boolean isInit() {
		if (mTotalPage == -1) {
			return true;
		}
		return false;
	}

	protected boolean isLoadingEnd() {
		return isLoadingEnd;
	}

	protected void setLoadingEnd(boolean e) {
		isLoadingEnd = e;
	}

	protected boolean hasLoadingMore() {
		if (mLazyGameList.size() == 0) {
			return false;
		}
		return true;
	}

	public boolean isRequestMore() {
		return isRequestMore;
	}

	public void setRequestMore(boolean isRequestMore) {
		this.isRequestMore = isRequestMore;
	}

	/**
	 * 获取信息失败，根据page 分类
	 */
	public void onLoadFailed() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// A page-1 failure while the list already has items comes from a refresh, so the
				// earlier page is restored and a toast is shown; with an empty list the failure
				// text appears in the no-result view instead.
				if (mCurPage == 1) {
					if (mAdapter != null && mAdapter.getCount() > 0) {
						mCurPage = mlastPage;
						ToastUtil.showToast(getLoadDateMoreFailString());

					} else {
						hideLoading();
						setNoresultTxt(getLoadDateFailString());
						showNoResult();
					}
				} else {
					ToastUtil.showToast(getLoadDateMoreFailString());
				}

				setRequestMore(false);
			}
		});

	}

	/**
	 * 获取信息为空
	 */

	public void onLoadNoDate() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (mAdapter != null && mAdapter.getCount() > 0) {
					// An empty reply on a list that already has items ends paging only once the
					// total page count has been reached.
					if (mCurPage >= mTotalPage) {
						mGameListView.setPullLoadEnable(false);
						if (isShowComp()) {
							mGameListView.onLoadComplete();
						}
					}
				} else {
					hideLoading();
					setNoresultTxt(getNoDateString());
					showNoResult();
				}
				setRequestMore(false);
			}
		});

	}

	public void onLoadNoDate(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				setNoresultTxt(text);
				showNoResult();
				setRequestMore(false);
			}
		});
	}

	public String getNoDateString() {
		return "没有加入圈子，怎么和你玩";
	}

	public String getLoadDateFailString() {
		return "加载失败，请重试";
	}

	public String getLoadDateMoreFailString() {
		return "加载失败，请重试";
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		// Tapping the no-result view shows the loading state and retries through clickNoResult,
		// which by default asks again for the same page.
		if (v == noResult) {

			showLoading();
			hideNoResult();
			mListView.setVisibility(View.GONE);
			clickNoResult();
		}
	}

	public void setFooterState(Wf_PullListViewFooter.FooterState show_content) {
		mListView.setFooterState(show_content);
	}
	public void clickNoResult() {
		innerLoadingGame(mCurPage);
	}
	public void notifyDataSetChanged() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// The adapter is refreshed only while the fragment is resumed.
				if(isResumed()){
					mAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	protected void jumpActivity(int type) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, type);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}

	protected void jumpSubActivity(int type, int actionCode) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, type);
		startActivityForResult(intent, actionCode);
		IntentUtils.startSubActivity(getActivity());
	}

	public void setPageTotal(int total) {
		mTotalPage = total;
	}
	public int getmCurPage() {
		return mCurPage;
	}
	public int getmTotalPage() {
		return mTotalPage;
	}

}
