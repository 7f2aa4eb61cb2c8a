/*
 * Builds the discover list screen: initData creates the DiscoverPresenter, initViews registers
 * item wraps by type key in a WrapAdapter, and initListeners asks that presenter for cached data,
 * so initData must run before initListeners. Cached data arrives in onComplete and goes to
 * showData, which shows it and starts a first-page network request. A cache miss goes to
 * onCacheError, which starts the same request behind a loading screen. Network pages arrive in
 * dataResult and failures in errerResult, while pull-to-refresh and load-more go back through
 * onRefresh and onUpload. Child clicks go to an AttentionItemPresenter, and two registry actions
 * let other screens scroll-and-refresh the list or update a topic.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.content.Intent;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.SearchTitleBar;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.discover.DiscoverBiz;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverBaseItemDto;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.discover.DiscoverPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.wrap.AttentionPersonAdapter;
import com.elneria.app.presentation.view.adapters.wrap.BannerWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverLabelWrap;
import com.elneria.app.presentation.view.adapters.wrap.TagWrap;
import com.elneria.app.presentation.view.adapters.wrap.TopicAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>DiscoverActivity</code>
 * 发现
 *
 */
public class DiscoverActivity extends BaseActivity implements PullToRefreshView.OnRefreshListener, CacheDataListener,
        PresenterResultListener, ItemClickListener {
    /**
     * Key under which initListeners registers a TopicPraiseListener in ParamActionRegistry; it is
     * public and static so code outside this class can read it, and NewDiscoverActivity registers
     * its own action under the same string.
     */
    public static String PRAISE_KEY = "discover_praise_key";

    /**
     * Opens the main search screen in label-search mode when the search title bar is tapped.
     */
    class SearchClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            ActivityUtils.startMainSearchActivity(DiscoverActivity.this, MainSearchActivity.SearchType.LABEL_SEARCH);
        }
    }

    /**
     * Retry from the empty or error state: it shows the loading state first, then sends the same
     * first-page START request that onRefresh sends.
     */
    class NoDataRefreshListener implements ZzStateView.IRefreshListener{
        @Override
        public void onNodataRefresh(View v) {
            stateView.show(ZzStateView.NetState.LOADING);
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }

    @ViewInject(id = R.id.stateview)
    private ZzStateView stateView;
    @ViewInject(id = R.id.discover_search_layout)
    private SearchTitleBar searchTitleBar;
    @ViewInject(id = R.id.discover_list)
    CommonalityListView listView;

    /**
     * Last response from cache or network; onRefresh does nothing while it is null, and dataResult
     * reads its sections to pick the list state.
     */
    DiscoverBaseItemDto data;
    WrapAdapter adapter;
    private DiscoverPresenter presenter;
    private AttentionItemPresenter attentionPresenter;
    /**
     * Paging info of the latest network page; onUpload compares the adapter count against its data
     * total and requests nothing until the first dataResult has set it.
     */
    private Page page;
    /**
     * The TopicAdapter registered under key 0, kept so onActivityResult can forward results to it.
     */
    private TopicAdapter activityResultWrapper;

    @Override
    public void onComplete(Object response) {
        showData((BaseDto) response);
    }

    @Override
    public void onComplete(List list) {

    }

    @Override
    public void initViews() {
        setTintEnabled(false);
        adapter = new WrapAdapter(this);
        // Wraps are registered under type keys 0 to 4; the attention-person and topic wraps also
        // get this activity as item click listener, which routes their child clicks to
        // onItemChildClick.
        adapter.registerWrap(4, new BannerWrap(this));
        adapter.registerWrap(3, new DiscoverLabelWrap(this));
        AttentionPersonAdapter attentionAdapter = new AttentionPersonAdapter();
        attentionAdapter.setItemClickListener(this);
        attentionAdapter.setFromRecommend(true);
        adapter.registerWrap(1, attentionAdapter);
        TagWrap tagWrap = new TagWrap();
        adapter.registerWrap(2, tagWrap);
        activityResultWrapper = new TopicAdapter(this);
        activityResultWrapper.setItemClickListener(this);
        adapter.registerWrap(0, activityResultWrapper);
        searchTitleBar.setHintText(getString(R.string.discover_search_hint));
        listView.setAdapter(adapter);
        stateView.setContentView(listView);
        // Created after the adapter because it is given it; onItemChildClick uses it for the
        // attention, praise, delete and cancel actions.
        attentionPresenter = new AttentionItemPresenter(this, adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(this);
        // Needs the presenter from initData; the answer comes back either as onComplete with
        // cached data or as onCacheError.
        presenter.loadCache((CacheDataListener)this);
        searchTitleBar.setOnClickListeners(new SearchClickListener());
        stateView.setOnRefreshListener(new NoDataRefreshListener());
        // Registers the double-tap tab action and the topic praise action; both keep a reference
        // to this activity.
        ParamActionRegistry.getInstance().addAction(new TabDoubleClickListener(this), "tabdoubleclickkeyfind");
        ParamActionRegistry.getInstance().addAction(new TopicPraiseListener(this), PRAISE_KEY);
    }

    /**
     * Finds the first TopicDto in the adapter whose author id and tid both match the given topic,
     * copies isgood and recommend_add into it, refreshes the list and returns; with no match the
     * list is left unchanged. TopicPraiseListener calls this.
     */
    protected void updateTopic(TopicDto topic) {
        if(adapter != null && adapter.getDataList() != null){
            List<?> data = adapter.getDataList();
            for (int i = 0;i < data.size();i ++) {
                BaseItemDto bean = (BaseItemDto) data.get(i);
                if(bean != null && bean instanceof TopicDto){
                    TopicDto item = (TopicDto) bean;
                    if(item.getAuthorid().equals(topic.getAuthorid()) && item.getTid().equals(topic.getTid())){
                        item.setIsgood(topic.getIsgood());
                        item.setRecommend_add(topic.getRecommend_add());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

    }

    @Override
    public void initData() {
        // Must run before initListeners, which calls presenter.loadCache; the default constructor
        // is used here, while NewDiscoverActivity passes a mode.
        presenter = new DiscoverPresenter();
        presenter.initPresenter(this);
        presenter.setListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_discover_layout;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the first page only once showData or dataResult has stored a
        // response.
        if(null != data) {
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }

    @Override
    public void onUpload() {
        // Load-more: with an empty adapter or no page yet nothing is requested; otherwise NEXT is
        // sent while the adapter holds fewer rows than page.getDataTotal(). Example: 18 rows with
        // a data total of 40 requests the next page, 40 rows requests nothing.
        if(adapter.getCount() != 0) {
            if(null != page && adapter.getCount() < page.getDataTotal())
                presenter.onExecute(DiscoverBiz.StartTaskType.NEXT, false);
        }
    }

    @Override
    public void dataResult(Object data, Page page, int cacheType) {
        this.data = (DiscoverBaseItemDto) data;
        if(page.getPage() == 1){
            adapter.clearData();
        }
        if(this.data != null && this.data.getData_1() != null && this.data.getData_1().size()>0){
            // The presenter supplies the banner and label rows; data_1 and data_2 are only checked
            // for being non-empty.
            adapter.addDataList(presenter.getBannerList());
        }
        if(this.data != null && this.data.getData_2() != null && this.data.getData_2().size()>0){
            adapter.addDataList(presenter.getLabelList());
        }
        if(this.data != null && this.data.getData_5() != null && this.data.getData_5().size()>0){
            List<?> dis = this.data.getData_5();
            List<Object> wrap = new ArrayList<>();
            // Example: data_5 = A,B,C,D and data_3 = T1,T2 give A,B,T1,T2,C,D; if data_5 has one
            // or two items, i never reaches 2 and data_3 is not added.
            for (int i = 0;i < dis.size(); i ++){
                // tag items are inserted before the third topic
                if (i == 2) {
                    if(this.data != null && this.data.getData_3() != null && this.data.getData_3().size()>0) {
                        wrap.addAll(this.data.getData_3());
                    }
                }
                wrap.add(dis.get(i));
            }
            adapter.addDataList(wrap);
        }
        if(this.data != null && this.data.getData_4() != null && this.data.getData_4().size()>0){
            // Each data_4 item is cast to TagDto and given the interest-tag header title before
            // the whole list is appended.
            for (int i = 0; i < this.data.getData_4().size(); i++) {
                TagDto dto = (TagDto) this.data.getData_4().get(i);
                dto.setHeaderTitle(getResources().getString(R.string.string_attention_interst_tag));
            }
            adapter.addDataList(this.data.getData_4());
        }
        // List state: rows present with no data_5 items sets footer state 1; no rows and no data_5
        // items shows EMPTY only if data_1 to data_4 are all empty too, else CONTENT; any data_5
        // items show CONTENT.
        if(adapter.getCount() > 0 && this.data.getData_5().size() == 0){
            listView.getListView().setFooterView(1);
        }else if(adapter.getCount() == 0 && this.data.getData_5().size() == 0){
            if(this.data.getData_1().size() <= 0 && this.data.getData_2().size() <= 0 && this.data.getData_3().size() <= 0 && this.data.getData_4().size() <= 0){
                stateView.show(ZzStateView.NetState.EMPTY);
            }else{
                stateView.show(ZzStateView.NetState.CONTENT);
            }
        }else{
            stateView.show(ZzStateView.NetState.CONTENT);
        }
        // On the last page footer state 1 is set as well, for example on page 3 of a pageTotal of
        // 3.
        if(page.getPage() == page.getPageTotal()){
            listView.getListView().setFooterView(1);
        }
        adapter.notifyDataSetChanged();
        // Stored after the list is built so the next onUpload compares against this page's totals;
        // setRefreshing(false) ends the spinner that showData or a pull started.
        this.page = page;
        listView.setRefreshing(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the TopicAdapter after the base class has handled
        // it.
        activityResultWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void errerResult(int error, String msg) {
        // With rows on screen, a failure while no pull-refresh is running gets a toast and footer
        // state 3 whose click handler is this activity; during a pull-refresh the error code goes
        // to ErrorHandler. With no rows the whole screen switches to the load-error state, whose
        // retry is NoDataRefreshListener.
        if(adapter.getCount() > 0){
            if (!listView.getPullToRefreshView().isRefreshing()) {
                ToastUtils.showShortToast(this, R.string.loding_more_errer);
                listView.getListView().setFooterView(3, this, getString(R.string.mzw_click_reopen_date));
            } else {
                ErrorHandler.showError(this, error);
            }
            listView.setRefreshing(false);
        }else{
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    @Override
    public void onCacheError(Result result) {
        // Cache miss: requests the first page with true as the second argument, unlike the other
        // START calls here, and shows the loading state.
        presenter.onExecute(DiscoverBiz.StartTaskType.START, true);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_click:
                presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
                listView.getListView().setFooterView(0);
                break;
        }
    }

    /**
     * Shows cached data in the same section order as dataResult but appends without clearing,
     * switches to CONTENT, shows the refresh spinner and starts the first network page; that
     * page's dataResult clears these cached rows and stops the spinner.
     */
    public void showData(BaseDto response) {
        this.data = (DiscoverBaseItemDto) response;
        if(this.data != null && this.data.getData_1() != null && this.data.getData_1().size()>0){
            adapter.addDataList(presenter.getBannerList());
        }
        if(this.data != null && this.data.getData_2() != null && this.data.getData_2().size()>0){
            adapter.addDataList(presenter.getLabelList());
        }
        if(this.data != null && this.data.getData_5() != null && this.data.getData_5().size()>0){
            List<?> dis = this.data.getData_5();
            List<Object> wrap = new ArrayList<>();
            for (int i = 0;i < dis.size(); i ++){
                if (i == 2) {
                    if(this.data != null && this.data.getData_3() != null && this.data.getData_3().size()>0) {
                        wrap.addAll(this.data.getData_3());
                    }
                }
                wrap.add(dis.get(i));
            }
            adapter.addDataList(wrap);
        }
        if(this.data != null && this.data.getData_4() != null && this.data.getData_4().size()>0){
            for (int i = 0; i < this.data.getData_4().size(); i++) {
                TagDto dto = (TagDto) this.data.getData_4().get(i);
                dto.setHeaderTitle(getResources().getString(R.string.string_attention_interst_tag));
            }
            adapter.addDataList(this.data.getData_4());
        }
        stateView.show(ZzStateView.NetState.CONTENT);
        listView.setRefreshing(true);
        presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(View v, Object... params) {
        switch (v.getId()) {
            case R.id.wrap_attention_view://添加关注
                if (null != params && params.length > 0) {
                    if (null != params[0] && params[0] instanceof AttentionPersionDto) {
                        AttentionPersionDto dto = (AttentionPersionDto) params[0];
                        attentionPresenter.addAttentionChange(dto);
                    }
                }
                break;
            case R.id.wrap_topic_center_praise_container://点赞取消 点赞
                if (null != params && params.length > 0) {
                    if (null != params[0] && params[0] instanceof TopicDto) {
                        TopicDto topic = (TopicDto) params[0];
                        attentionPresenter.clickPraise(topic);
                    }
                }
                break;
            case R.id.wrap_attention_top_left_delete:
                if (null != params && params.length > 0) {
                    TopicDto topic = (TopicDto) params[0];
                    attentionPresenter.deleteTopic(topic);
                }
                break;
            case R.id.wrap_topic_attention://添加关注
                if (null != params && params.length > 0) {
                    if (null != params[0] && params[0] instanceof TopicDto) {
                        TopicDto dto = (TopicDto) params[0];
                        int position = (Integer) params[1];
                        attentionPresenter.operateAttention(position, dto);
                    }
                }
                break;
            case R.id.wrap_unadd_btn://退订
                if (null != params && params.length > 0) {
                    TopicDto dto = (TopicDto) params[0];
                    attentionPresenter.cancelAttention(dto);
                }
                break;
        }
    }
}
