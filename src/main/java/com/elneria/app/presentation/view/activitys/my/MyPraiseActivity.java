/*
 * Shows a praise header and a paged list of praise entries for the PraiseType passed in the
 * launching intent. Each result is a PraiseDto that holds the header counts and the page's
 * entries, and cached data arrives through onComplete(Object) into onDataLoaded. After the cache
 * step, loadOrRefresh either loads page one behind a loading screen or keeps the cached rows while
 * a pull-to-refresh fetch replaces them. dataResult, errerResult, onRefresh and onUpload share the
 * refreshing, loadingMore and page fields to decide when to clear, where to show errors and
 * whether the footer offers a retry.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.my.PraiseType;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionHeaderBean;
import com.elneria.app.presentation.model.dto.PraiseBean;
import com.elneria.app.presentation.model.dto.PraiseDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.profile.MyPraisePresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MyAttentionHeaderWrap;
import com.elneria.app.presentation.view.adapters.wrap.PraiseAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class MyPraiseActivity extends BaseNavigationActivity implements View.OnClickListener, ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener,ItemClickListener {

    /**
     * Intent extra key whose value must be a PraiseType; readPraiseType switches on it, so a
     * missing value throws NullPointerException.
     */
    public static final String PRAISE_TYPE_EXTRA = "mypraisetype";
    private CommonalityListView listView;

    private MyPraisePresenter presenter;

    private WrapAdapter<BaseItemDto> adapter;
    /**
     * True from onRefresh until the next first-page result or error; a success while it is set
     * clears the list first.
     */
    private boolean refreshing = false;
    /**
     * Set when a later-page load fails, so onUpload shows the retry footer instead of requesting
     * until onClick clears it.
     */
    private boolean loadingMore = false;
    /**
     * Paging info of the latest result, failed or not; null until the first result arrives.
     */
    private Page page;

    private ZzStateView stateView;

    private PraiseType praiseType;
    @Override
    public void onComplete(Object data) {
        onDataLoaded((PraiseDto) data);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) findViewById(R.id.my_attention_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView);
    }

    @Override
    public void initData() {
        presenter = new MyPraisePresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        readPraiseType();
    }

    private void readPraiseType() {
        praiseType = (PraiseType) getIntent().getSerializableExtra(PRAISE_TYPE_EXTRA);
        switch (praiseType) {
            case MYPRAISE:
                setTitleRes(R.string.string_my_praise_title);
                break;
            case OTHERPRAISE:
                setTitleRes(R.string.string_my_followme_title);
                break;
        }
    }



    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        presenter.registerListener(this);
    }

    private BaseAdapter createAdapter() {
        adapter = new WrapAdapter<>(this);
        MyAttentionHeaderWrap wrap = new MyAttentionHeaderWrap();
        // View type 1 is the header wrap and type 3 is the praise rows; appendItems tags items
        // with these numbers.
        adapter.registerWrap(1,wrap);
        PraiseAdapter wrapAdapter = new PraiseAdapter();
        adapter.registerWrap(3, wrapAdapter);
        return adapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        // Cached data comes back through onComplete(Object) or onCacheError, and both lead to
        // loadOrRefresh.
        presenter.startCacheData(this,praiseType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void onNodataRefresh(View view) {
        loadFirstPage();
    }

    public void loadOrRefresh() {
        if (adapter.getItems().size() == 0) {  //没有数据的话，刷新数据
            loadFirstPage();
        } else {  //有数据的话，显示内容并下拉刷新
            refreshContent();
        }
    }

    private void refreshContent() {
        stateView.show(ZzStateView.NetState.CONTENT);
        listView.setRefreshing(true);
        onRefresh();
    }


    private void loadFirstPage() {
        stateView.show(ZzStateView.NetState.LOADING);
        presenter.firstTask(praiseType);
    }


    @Override
    public void onCacheError(Result result) {
        loadOrRefresh();
    }

    public void onDataLoaded(PraiseDto praiseDto) {
        // Cached rows are appended before loadOrRefresh checks the count, so a cache hit leads to
        // the refresh path instead of the loading screen.
        appendItems(praiseDto);
        adapter.notifyDataSetChanged();
        loadOrRefresh();
    }

    @Override
    public void onComplete(List list) {

    }

    /**
     * Requires a non-null dto; its list_1 header must also be non-null whenever the adapter is
     * empty, since its counts are read then.
     */
    private void appendItems(PraiseDto dto) {
        PraiseDto.PraiseHeader header = dto.getList_1();
        List<PraiseBean> data = dto.getList_2();

        // The header row is built only for an empty list, which a refresh guarantees by clearing
        // first. Only MYPRAISE fills in its icon and texts; for OTHERPRAISE the header row is
        // added with none of them set. For example, a good count of 8 and a thread count of 3 are
        // formatted into the two texts as "8" and "3".
        if (adapter.getItems().size() == 0){
            MyAttentionHeaderBean headerBean = new MyAttentionHeaderBean();


            switch (praiseType) {
                case MYPRAISE: //被赞
                    headerBean.setHeaderIconId(R.drawable.ic_em_10);
                    headerBean.setHeaderName(getResources().getString(R.string.string_my_praise_count,""+header.getGoodNum()));
                    headerBean.setHeaderSubName(getResources().getString(R.string.string_my_praise_topic_count,""+header.getThreadNum()));
                    break;
            }
            headerBean.setItemType(1);
            adapter.addItem(headerBean);
        }
        for (int i = 0; data != null && i < data.size(); i++) {
            PraiseBean bean = data.get(i);
            bean.setItemType(3);
            // Only the row right after the header, at list size 1, gets the divider.
            if (adapter.getItems().size() == 1){
                bean.setShowDivide(true);
            } else {
                bean.setShowDivide(false);
            }
            adapter.addItem(bean);
        }
    }


    @Override
    public void dataResult(Object data, Page p, int resultType) {
        // Kept before the failure check, so onUpload also sees the paging of failed results.
        this.page = p;
        if (resultType != 1 || data == null) {  //错误界面
            ErrorHandler.handleError(getContext(), resultType);
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            if (adapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {
                    loadingMore = true;
                    listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
                }
            }
        } else {  //列表界面
            PraiseDto dto = null;
            dto = (PraiseDto) data;
            // A refresh clears the list, so the header is rebuilt with the new counts.
            if (refreshing) {
                adapter.clearItems();
                listView.setRefreshing(false); //结束下拉刷新
                refreshing = false;
                loadingMore = false;
            }

            appendItems(dto);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // There is no empty-state check here, so a zero-total page shows content with the
            // header row alone. For example, page 2 of 2 hides load more.
            if (p.getPage() >= p.getPageTotal()) {  //没有更多记录, 屏蔽加载更多
                listView.getListView().setFooterView(1);
            }
        }
    }

    @Override
    public void errerResult(int i, String errorMsg) {
        // Same as the failure branch of dataResult: the error screen if nothing is shown, and a
        // retry footer only for a failed next page.
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        if (adapter.getItems().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        } else {
            if (!wasRefreshing) {
                loadingMore = true;
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            }
        }
        ErrorHandler.handleError(getContext(), i);
    }

    @Override
    public void onRefresh() {
        // Old rows stay visible until dataResult clears them.
        refreshing = true;
        presenter.firstTask(praiseType);
    }

    @Override
    public void onUpload() {
        // For example, page 1 of 3 requests page two unless a previous next-page load failed.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadingMore) {
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(0);
                presenter.nextTask(praiseType);
            }
        } else {
            listView.getListView().setFooterView(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.item_click:
                // Clears the failure flag so onUpload retries rather than repeating the error
                // footer.
                loadingMore = false;
                onUpload();
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object... args) {

    }
}
