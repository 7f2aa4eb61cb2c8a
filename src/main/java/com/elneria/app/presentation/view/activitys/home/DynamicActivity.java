/*
 * Shows a feed list with a follow-notice item on top and news items below, filled first from cache
 * and then page by page from DynamicPresenter. loadData starts the cache read, and its result
 * (onComplete or onCacheError) goes to updateContentState. That method either fetches the first
 * page behind a loading view or shows the cached items and refreshes them. Network pages come back
 * through dataResult or errerResult, where the refreshing flag decides whether a result replaces
 * or extends the list and loadError holds back further page requests. onFlagChanged and
 * reloadIfVisible set needsRefresh, which the next onResume turns into a refresh.
 */
package com.elneria.app.presentation.view.activitys.home;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.DynamicDto;
import com.elneria.app.presentation.model.dto.NewsAttentionBean;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.DynamicPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.NewsAttentionWrap;
import com.elneria.app.presentation.view.adapters.wrap.NewsWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class DynamicActivity extends BaseNavigationActivity implements
        ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener,CacheDataListener,
        PresenterResultListener,  AccountRegistry.FlagListener,ItemClickListener {

    /**
     * Action key run when the feed reports new notices; HomeActivity registers RedPointListener
     * under it.
     */
    public static final String HAVE_POINT_KEY = "havepoint";
    private CommonalityListView listView;
    private WrapAdapter<BaseItemDto> adapter;
    private ZzStateView stateView;
    private DynamicPresenter dynamicPresenter;
    private Page page;
    /**
     * True from onRefresh until the next result arrives; a successful result while it is set
     * clears the adapter before appending, so a refresh replaces the list instead of extending it.
     */
    private boolean refreshing=false;
    private ViewPager viewPager;
    /**
     * Set when a page load fails with items already shown; while true, onUpload re-shows the error
     * footer instead of requesting the next page.
     */
    private boolean loadError=false;
    /**
     * Set by onFlagChanged or reloadIfVisible and consumed once by refreshIfNeeded, so several
     * triggers before the next resume cause a single refresh.
     */
    private boolean needsRefresh=false;
    private boolean showPointDot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamci_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) this.findViewById(R.id.dynamic_listview);
        stateView = (ZzStateView) this.findViewById(R.id.stateview);
        stateView.setContentView(listView);
    }

    @Override
    public void initData() {
        dynamicPresenter = new DynamicPresenter(getContext());
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);

    }
    @Override
    public void initListeners(){
        super. initListeners();
        listView.setOnRefreshListener(this);
        dynamicPresenter.registerListener(this);
        LoginManager.getInstance().setCallback(this,DynamicActivity.class.getSimpleName());
    }

    @Override
    public void loadData() {
            stateView.show(ZzStateView.NetState.LOADING);
            dynamicPresenter.startCacheData(this);
    }

    @Override
    public void onRefresh() {
        refreshing=true;
        dynamicPresenter.firstTask();
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
    }

    /**
     * Shows the pull-refresh indicator only when a pager was set and its current page is index 2,
     * otherwise clears it; the fetch in onRefresh runs either way.
     */
    private void updateRefreshState(){
        if (viewPager!=null&&viewPager.getCurrentItem()==2){
            listView.setRefreshing(true);
            LogUtils.i("test","setRefreshing---1");
        }else {
            listView.setRefreshing(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    private void refreshIfNeeded(){
        if (needsRefresh){
            needsRefresh=false;
            updateRefreshState();
            onRefresh();
        }
    }

    @Override
    public void onNodataRefresh(View view) {
        showLoadingAndFetch();
    }

    @Override
    public void onUpload() {
        // Asks for another page only while the page total exceeds the current page number; e.g.
        // page 1 of 3 requests more, page 2 of 2 sets footer 1 instead.
        if (page!=null&&page.getPageTotal()>page.getPage()){
            // After a failed page load the error footer stays until it is tapped, which clears
            // loadError in onClick, or until a refresh succeeds.
            if (loadError){
                listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
            }else{
                listView.getListView().setFooterView(0);
                dynamicPresenter.nextTask();
            }
        }
        else {
            listView.getListView().setFooterView(1);
        }
    }

    /**
     * Item type 0 is drawn by NewsAttentionWrap, whose clicks come back to onItemEvent, and type 1
     * by NewsWrap; appendDynamic sets these types on the items it adds.
     */
    private BaseAdapter createAdapter() {
        adapter = new WrapAdapter<>(this);
        NewsAttentionWrap follewNoticeWrap=new NewsAttentionWrap();
        follewNoticeWrap.setItemClickListener(this);
        adapter.registerWrap(0,follewNoticeWrap);
        NewsWrap newsWrap = new NewsWrap();
        adapter.registerWrap(1, newsWrap);
        return adapter;
    }

    @Override
    public void dataResult(Object result, Page page, int action) {
        // The page is kept even on failure; onUpload reads it to decide whether more pages exist,
        // and reloadIfVisible reads it as the sign that a network result has arrived.
        this.page = page;
        // Only action 1 with a DynamicDto counts as success; any other combination goes to the
        // error branch, with the action passed to ErrorHandler.
        if (action == 1 && result instanceof DynamicDto) {
            DynamicDto dynamic = (DynamicDto) result;
            if (refreshing) {
                adapter.clear();
                listView.setRefreshing(false);
                refreshing=false;
                loadError=false;
            }
            appendDynamic(dynamic);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            handlePage(page);
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.handleError(getContext(), action);
            // A failed refresh only stops the spinner and does not set loadError, so paging stays
            // available.
            boolean wasRefreshing=refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing=false;
            }
            // With nothing on screen, a failure switches to the error state. Otherwise the loaded
            // items stay, and a failed page load is reported in the footer.
            if (adapter.getItems().size() == 0){
                stateView.show(ZzStateView.NetState.LOADERROR);
            }else {
                if (!wasRefreshing){
                    loadError=true;
                    listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
                }
            }

        }
    }

    private void handlePage(Page page) {

    }

    /**
     * Builds the list from one response: when the adapter is empty it first adds the follow-notice
     * item, then appends each feed entry as type 1. A null response adds nothing.
     */
    private void appendDynamic(DynamicDto dynamic) {
        if (dynamic == null)return;
        String newsCount = dynamic.getNewFollow();
        // The adapter is empty only on the first fill or after a refresh cleared it, so the notice
        // item is added once, at the top.
        if(adapter.getItems().size()==0){
            // 添加关注更新的item
            NewsAttentionBean followNoticeDto=new NewsAttentionBean();
            followNoticeDto.setDataline("100");
            followNoticeDto.setIconId(R.drawable.home_icon_message);
            followNoticeDto.setAttentionName(getStringRes(R.string.string_attention_info_str));
            // An empty getNewFollow or getNewNotice counts as 0.
            int newsCountInt =0;
            if(!TextUtils.isEmpty(newsCount)){
                newsCountInt =Integer.valueOf(newsCount);
            }
            int newCount =0;
            if(!TextUtils.isEmpty(dynamic.getNewNotice())){
                newCount = Integer.valueOf(dynamic.getNewNotice());
            }
            followNoticeDto.setNewsFollow(newsCountInt);
            // A positive notice count runs HAVE_POINT_KEY, which HomeActivity's RedPointListener
            // handles.
            if(newCount>0){
                ActionRegistry.getInstance().runAction(HAVE_POINT_KEY);
                showPointDot=true;
            }else {
                showPointDot=false;
            }
            showPointDot=newsCountInt>0;

            followNoticeDto.setItemType(0);
            adapter.addItem(followNoticeDto);
        }
        List<NewsDto> newsList = dynamic.getFeed();
        for (int i = 0; newsList != null && i < newsList.size(); i++) {
            NewsDto news = newsList.get(i);
            news.setItemType(1);
            // Only the first news item directly after the notice item gets a header; e.g. a first
            // page of three becomes notice, news0 with header, news1, news2, while on a later page
            // the adapter already holds more than one item, so no header is set.
            if (i == 0 && adapter.getItems().size() == 1) {
                news.setShowHeader(true);
            } else {
                news.setShowHeader(false);
            }
            adapter.addItem(news);
        }
    }

    /**
     * Same handling as the failure branch of dataResult, except that ErrorHandler receives the
     * reason code and runs last.
     */
    @Override
    public void errerResult(int reason, String errer) {
        boolean wasRefreshing=refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing=false;
        }
        if (adapter.getItems().size() == 0){
            stateView.show(ZzStateView.NetState.LOADERROR);
        }else {
            if (!wasRefreshing){
                loadError=true;
                listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
            }
        }
        ErrorHandler.handleError(getContext(), reason);
    }

    @Override
    public void onCacheError(Result result) {
        updateContentState();
    }

    @Override
    public void onComplete(Object data) {
        // The cache data is cast to DynamicDto; updateContentState then decides from the resulting
        // item count.
        onDynamicLoaded((DynamicDto) data);
    }
    public void onDynamicLoaded(DynamicDto data){
        appendDynamic(data);
        adapter.notifyDataSetChanged();
        updateContentState();
    }

    @Override
    public void onComplete(List list) {

    }

    /**
     * With nothing loaded it shows the loading view and fetches page one; with items it shows them
     * and starts a refresh in the background.
     */
    public void updateContentState(){
        if (adapter.getItems().size() == 0) {
            showLoadingAndFetch();
        } else {
            showContent();
        }
    }

    private void showContent(){
        stateView.show(ZzStateView.NetState.CONTENT);
        updateRefreshState();
        onRefresh();
    }

    private void showLoadingAndFetch() {
        stateView.show(ZzStateView.NetState.LOADING);
        dynamicPresenter.firstTask();
    }
    public void reloadIfVisible() {
        // Does nothing until a network result has set page; after that it refreshes the shown
        // items, or refetches with a loading view when the list is empty.
        if (adapter != null && page != null) {
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                needsRefresh=true;
                refreshIfNeeded();
            } else {
                showLoadingAndFetch();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.empty_btn:
                        showLoadingAndFetch();
                        break;
            case R.id.item_click: {
                // Tapping the error footer clears loadError, so the onUpload call that follows
                // requests the next page.
                loadError=false;
                onUpload();
                break;
            }
        }
    }
    /*
    * item  点击*/

    @Override
    public void onItemEvent(View view, Object... params) {
        switch (view.getId()) {
            case R.id.wrap_news_container: {
                // Tapping the notice item opens the attention news screen.
                ActivityUtils.startMyAttentionNewsActivity(getContext());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    public void onFlagChanged(boolean flag) {
        // Only marks the list for refresh; the refresh itself runs at the next onResume through
        // refreshIfNeeded.
        needsRefresh=true;
    }

}
