/*
 * Drives paged loading into a waterfall list on top of WaterPullrefListFm. onCreateOk wires the
 * scroll listener and asks the subclass to fetch page mCurPage through loadingBean, passing this
 * fragment as the callback. onResult reads the total page count from the first successful response
 * and parses the page with parseGameBean. Then, on the list's UI queue, it clears the adapter for
 * page 1, appends the page with onAddBean, advances mCurPage and turns pull-to-load on or off from
 * that count. The isRequestMore flag keeps one request in flight and is cleared only after a
 * result is applied or a failure is handled.
 */
package org.elrivex.mini.fm;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.weiget.Wf_WaterPullListView;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 瀑布流列表 Fragment，封装了下拉刷新和分页加载更多<br>
 * Usage: 子类实现 {@link #loadingBean(int, Jq_HttpLinstener)}、{@link #parseGameBean(Base_Bean)}、
 * {@link #onAddBean(List)}、{@link #clearAdapter()} 以及 getAdapter，getAdapter 不能为空<br>
 */
public abstract class WaterLoadingMoreFragment<T> extends WaterPullrefListFm<T> implements AbsListView.OnScrollListener, Jq_HttpLinstener {

    /**
     * 把返回的数据解析为列表
     * 
     * @param bean
     * @return
     */
    public abstract List<T> parseGameBean(Base_Bean bean);

    /**
     * 把一页数据添加到适配器
     * 
     * @param list
     */
    public abstract void onAddBean(List<T> list);

    /**
     * 请求数据
     * 
     * @param onPage
     *            第几页
     * @param linstener
     *            结果回调
     */
    public abstract void loadingBean(int onPage, Jq_HttpLinstener linstener);

    /**
     * 在设置之前<br>
     * 清除数据
     */
    public abstract void clearAdapter();

    /**
     * Used as a marker: while mGamesPageDo is null, onResult treats the next successful response
     * as the first one and reads the page count from it.
     */
    public static class PageDo {
        // 逻辑总页
        int wf_totalpage = 0;

        public int getWf_totalpage() {
            return wf_totalpage;
        }

        public void setWf_totalpage(int wf_totalpage) {
            this.wf_totalpage = wf_totalpage;
        }

    }

    public PageDo                      mGamesPageDo;               // 分页信息
    public Handler                     mHandler         = new Handler();
    /**
     * Next page to request, starting at 1; advanced only after a page has been added to the
     * adapter.
     */
    volatile int                       mCurPage         = 1;                             // 当前页
    /**
     * Total page count taken from the first successful response; -1 until then, which is what
     * isInit checks.
     */
    volatile int                       mTotalPage       = -1;                            // 总页数
    volatile boolean                   isLoadingEnd     = false;                         // 判断是否加载完毕
    /**
     * Guard so that only one loadingBean call is outstanding at a time.
     */
    volatile boolean                   isRequestMore    = false;                         // 是否正在请求
    public Wf_WaterPullListView        mGameListView;               // 总的列表
    List<T>                            mLazyGameList    = new ArrayList<T>();            // 懒加载的数据
    public Strong_ListAdapter<T>       mListAdapter;
    int                                mPreLoadingCount = 5;                             // 提前加载的数据个数

    /**
     * initLoading already requests the first page and sets the request flag, so the second
     * innerLoadingGame call here is skipped; load-more stays off until a result shows that more
     * pages exist.
     */
    @Override
    public void onCreateOk() {
        initLoading(mListView, mAdapter);
        innerLoadingGame(mCurPage);
        mListView.setPullLoadEnable(false);
    }

    /**
     * 初始化列表和适配器
     * 
     * @param listView
     * @param listAdapter
     */
    public void initLoading(Wf_WaterPullListView listView, Strong_ListAdapter<T> listAdapter) {
        mGameListView = listView;
        mListAdapter = listAdapter;
        // Checked after assignment, so a null list or null adapter from getAdapter fails at
        // creation instead of on the first result.
        if (mGameListView == null || mListAdapter == null) {
            throw new RuntimeException("请初始化列表和适配器");
        }
        // 滚动捕捉
        mListAdapter.setScrollListener(this);
        // 首次加载
        innerLoadingGame(mCurPage);
    }

    /**
     * Always requests mCurPage; calls that arrive while isRequestMore is true are dropped, not
     * queued.
     */
    private void innerLoadingGame(int curPage) {
        // 如果已经请求 本次请求就会被忽略
        if (!isRequestMore()) {
            // 设置为true 加载后再设置为更多
            setRequestMore(true);
            // 远程更新逻辑
            loadingBean(mCurPage, this);
        }
    }

    /**
     * 加载缓存中数据，默认空实现
     * 
     * @param max
     */
    public void loadingLazyGame(int max) {
    }

    @Override
    public void onLoadMore() {
        innerLoadingGame(mCurPage);
    }

    @Override
    public void onRefresh() {
        // Clearing mGamesPageDo makes the next result re-read the page count, and mCurPage of 1
        // makes it clear the adapter before adding rows.
        mCurPage = 1;
        mGamesPageDo = null;
        mListView.setPullLoadEnable(false);
        innerLoadingGame(mCurPage);
    }

    @Override
    public void onResult(final Base_Bean bean) {

        if (bean.isSucess()) {
            // 第一次加载
            if (mGamesPageDo == null) {
                // A negative page count on the first response is treated as a failure, and
                // mGamesPageDo stays null so the next response is checked again.
                if (bean.getWf_pagesize() < 0) {
                    onLoadFailed();
                    return;
                }
                mGamesPageDo = new PageDo();
                mTotalPage = bean.getWf_pagesize();
            }

            final List<T> list = parseGameBean(bean);

            // A null or empty page counts as a failure: the toast shows and the flag is reset, but
            // the adapter keeps its old rows.
            if (list == null || list.size() == 0) {
                onLoadFailed();
                return;
            }

            // Adapter changes, counters and pull state are applied from the list's UI queue; the
            // request flag stays set until this runs, so no second request can start in between.
            mGameListView.post(new Runnable() {

                @Override
                public void run() {
                    // 添加至适配器
                    if (mCurPage == 1) {
                        clearAdapter();// 如果是第一页就清除数据
                    }
                    onAddBean(list);

                    // 通知改变
                    mListAdapter.notifyDataSetChanged();
                    mGameListView.setVisibility(View.VISIBLE);
                    // 清除数据
                    list.clear();
                    // Example with mTotalPage 3: after page 1 mCurPage becomes 2, so load-more
                    // stays on; after page 3 it becomes 4, which is greater than 3, so load-more
                    // turns off.
                    mCurPage++;

                    // 停止刷新和更多
                    mListView.stopLoadMore();
                    mListView.stopRefresh();

                    // 逻辑上是否还有多余的数据
                    if (mCurPage > mTotalPage) {
                        // 没有更多页，禁止加载更多
                        mGameListView.setPullLoadEnable(false);
                    } else {
                        // 允许加载更多
                        mGameListView.setPullLoadEnable(true);
                    }
                    // 允许再次请求
                    setRequestMore(false);
                    // 隐藏无结果视图
                    hideResult();

                }
            });
        } else {
            // On failure, onLoadFailed clears the flag later on the handler, while the refresh and
            // load-more indicators are also stopped here at once.
            onLoadFailed();
            // 停止刷新和更多
            mListView.stopLoadMore();
            mListView.stopRefresh();

        }
    }

    /**
     * 无数据时显示无结果视图
     */
    public void nodata() {

        // Posted through mHandler, so the no-result view is changed on the handler's thread
        // whatever thread calls nodata.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                showNoResult();
            }
        });

    }

    private boolean isResetList(int firstItem) {
        return firstItem < 5;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * True until the first successful response has stored the page count.
     */
    protected boolean isInit() {
        return mTotalPage == -1;
    }

    protected boolean isLoadingEnd() {
        return isLoadingEnd;
    }

    protected void setLoadingEnd(boolean isent) {
        isLoadingEnd = isent;
    }

    protected boolean hasLoadingMore() {
        return mLazyGameList.size() != 0;
    }

    public boolean isRequestMore() {
        return isRequestMore;
    }

    public void setRequestMore(boolean isRequestMore) {
        this.isRequestMore = isRequestMore;
    }

    /**
     * Shared by every failure path: it shows a toast, stops both indicators, and clears
     * isRequestMore so a later pull can retry the same mCurPage.
     */
    private void onLoadFailed() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast("加载更多失败");
                // 停止刷新和更多
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // 允许再次请求
                setRequestMore(false);
            }
        });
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
}
