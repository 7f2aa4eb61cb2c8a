/*
 * Shows a paged list of news items from followed users, split into two titled sections by each
 * item's is_new flag. loadData asks DynamicNewsPresenter for cached data. The cache callbacks
 * append cached items, then either load page one behind a loading screen or keep those items
 * visible while a pull-to-refresh fetch replaces them. Network pages come back through dataResult
 * or errerResult, which share the refreshing and loadingMore flags with onRefresh and onUpload to
 * decide clearing, error display and footer retry. Row taps run a registered action and send the
 * author's id to AttentionListPresenter.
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
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.AttentionListPresenter;
import com.elneria.app.presentation.presenter.attention.DynamicNewsPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MyAttentionWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class MyAttentionNewsActivity extends BaseNavigationActivity implements View.OnClickListener, ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener,ItemClickListener {


    private CommonalityListView listView;

    private DynamicNewsPresenter presenter;
    private WrapAdapter<BaseItemDto> adapter;
    /**
     * True from onRefresh until the next first-page result or error; a success while it is set
     * clears the list first.
     */
    private boolean refreshing = false;
    /**
     * Set when a later-page load fails; onUpload then shows the retry footer instead of
     * requesting, until onClick clears the flag or a refresh succeeds.
     */
    private boolean loadingMore = false;
    /**
     * Paging info of the latest result, failed or not; while it is null, onUpload requests
     * nothing.
     */
    private Page page;

    private ZzStateView stateView;

    private AttentionListPresenter attentionPresenter;
    @Override
    public void onComplete(Object data) {
        onDataLoaded((NewsDto) data);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) findViewById(R.id.recommand_attention_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView);
        setTitleRes(R.string.string_my_attentionnews_title);
    }

    @Override
    public void initData() {
        presenter = new DynamicNewsPresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        // Must follow createAdapter, which assigns the adapter field passed here.
        attentionPresenter = new AttentionListPresenter(this,listView.getListView(),adapter,2);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        presenter.registerListener(this);
    }

    private BaseAdapter createAdapter() {
        adapter = new WrapAdapter<>(this);
        MyAttentionWrap wrap = new MyAttentionWrap();
        wrap.setItemClickListener(this);
        // Only view type 0 is registered, matching the NewsDto items that appendItems adds; the
        // cast of the last item in appendItems relies on every item being a NewsDto.
        adapter.registerWrap(0, wrap);
        return adapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        // Cached results return through onComplete(List) or onCacheError, and both go on to
        // loadOrRefresh.
        presenter.startCacheData(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommand_attention;
    }

    @Override
    public void onNodataRefresh(View view) {
        loadFirstPage();
    }

    /**
     * With no cached items the full loading screen is shown; otherwise the cached items stay while
     * a pull-to-refresh runs, and its success replaces them.
     */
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
        presenter.firstTask();
    }


    @Override
    public void onCacheError(Result result) {
        loadOrRefresh();
    }

    public void onDataLoaded(NewsDto recommandAttentionDto) {

    }

    @Override
    public void onComplete(List list) {
        appendItems(list);
        adapter.notifyDataSetChanged();
        loadOrRefresh();
    }

    private void appendItems(List<NewsDto> data) {
        // Each item's header flag is reset first, so a header appears only where this pass sets
        // one.
        for (int i = 0; data != null && i < data.size(); i++) {
            NewsDto bean = data.get(i);
            bean.setShowHeader(false);
            // The first item in the list always opens a section, titled by whether its is_new is
            // "1".
            if (adapter.getItems().size() == 0) {
                if ("1".equals(bean.getIs_new())){
                    bean.setShowHeader(true);
                    bean.setHeaderTitle(getStringRes(R.string.string_my_attentionnews_no));
                } else {
                    bean.setShowHeader(true);
                    bean.setHeaderTitle(getStringRes(R.string.string_my_attentionnews_yes));
                }
            } else {
                // A later item starts a new section only when the last item so far has is_new "1"
                // and this one has "0". For example, flags 1, 1, 0, 0 give headers on the first
                // and third items, while flags 0, 1 give a header only on the first. The check
                // spans pages because it reads the last item already in the adapter.
                List<BaseItemDto> itemDtos = adapter.getItems();
                NewsDto newsBean = (NewsDto) itemDtos.get(itemDtos.size()-1);
                if ("1".equals(newsBean.getIs_new()) && "0".equals(bean.getIs_new())){
                    bean.setShowHeader(true);
                    bean.setHeaderTitle(getStringRes(R.string.string_my_attentionnews_yes));
                }
            }
            adapter.addItem(bean);
        }
    }

    @Override
    public void dataResult(Object data, Page p, int resultType) {
        // Stored before the failure check, so onUpload also uses the paging of failed results.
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
            List<NewsDto> list = (List<NewsDto>) data;
            // A refresh clears the list, so the first new item gets the opening section header
            // again.
            if (refreshing) {
                adapter.clearItems();
                listView.setRefreshing(false); //结束下拉刷新
                refreshing = false;
                loadingMore = false;
            }

            appendItems(list);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // Runs after CONTENT is shown, so an empty first page switches to the empty screen.
            showEmptyState(p);
            // For example, page 4 of 4 hides load more, while page 3 of 4 leaves it to onUpload.
            if (p.getPage() >= p.getPageTotal()) {  //没有更多记录, 屏蔽加载更多
                listView.getListView().setFooterView(1);
            }
        }
    }

    private void showEmptyState(Page p){
        // The empty screen here gets only a message and an empty button text, and no empty click
        // listener is set.
        if (p.getDataTotal() == 0 && p.getPage() == 1){
            stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_attention_info_no_data_info),"");
            stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

    @Override
    public void errerResult(int i, String errorMsg) {
        // Same as the failure branch of dataResult: the full error screen if nothing is shown, and
        // a retry footer only for a failed next page.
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
        // Old items stay until the result arrives and dataResult clears them.
        refreshing = true;
        presenter.firstTask();
    }

    @Override
    public void onUpload() {
        // Requests the next page only while more pages remain and no earlier next-page load
        // failed; otherwise the error footer or the end footer is shown.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadingMore) {
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(0);
                presenter.nextTask();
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
                // Clearing the failure flag lets onUpload retry instead of repeating the error
                // footer.
                loadingMore = false;
                onUpload();
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object... args) {
        switch (view.getId()){
            case R.id.wrap_attention_view:
                if (args != null && args.length > 0){
                    Object obj = args[0];
                    if (obj != null && obj instanceof NewsDto){
                        NewsDto dto = (NewsDto) args[0];
                        // Expects the position as an Integer in the second argument.
                        int index = (int)args[1];
                        // The action registered under AttentionFragement.ATTENTION_KEY runs before
                        // the follow change for the author's id is sent.
                        ActionRegistry.getInstance().runAction(AttentionFragement.ATTENTION_KEY);
                        attentionPresenter.operateAttention(dto.getAuthorid(),index);
                    }
                }
                break;
        }
    }
}
