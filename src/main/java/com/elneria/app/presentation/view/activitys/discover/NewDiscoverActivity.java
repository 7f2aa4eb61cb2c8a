/*
 * Builds the newer discover list with the same cache-then-network flow as DiscoverActivity, but
 * with a presenter in NEW_DISCOVER mode and three item wraps. Cached data goes through onComplete
 * to showData, which starts the first network page; network pages arrive in dataResult and
 * failures in errerResult. A footer button is added once in initViews, hidden by
 * onFlagChanged(false), shown after the last page loads and hidden again when page 1 is reloaded.
 * initData must run before initListeners, which uses the presenter for loadCache.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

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
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.discover.NewDiscoverBaseItemDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.discover.DiscoverPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.wrap.BannerWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverLabelWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverTagWrap;
import com.elneria.app.presentation.view.adapters.wrap.TopicAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * <code>NewDiscoverActivity</code>
 * 新版发现
 *
 */
public class NewDiscoverActivity extends BaseActivity implements PullToRefreshView.OnRefreshListener,
        CacheDataListener, PresenterResultListener {
    /**
     * Same key string as DiscoverActivity.PRAISE_KEY; here it registers a TopicSelectCallback.
     */
    public static String PRAISE_KEY = "discover_praise_key";

    @ViewInject(id = R.id.discover_search_layout)
    private SearchTitleBar searchTitleBar;
    @ViewInject(id = R.id.stateview)
    private ZzStateView stateView;
    @ViewInject(id = R.id.discover_list)
    private CommonalityListView listView;

    /**
     * Last response from cache or network; onRefresh does nothing while it is null.
     */
    NewDiscoverBaseItemDto data;
    private WrapAdapter adapter;
    private DiscoverPresenter presenter;
    private Page page;
    private TopicAdapter activityResultWrapper;
    /**
     * Button inside the footer view; initFooter sets it and onFlagChanged shows or hides it.
     */
    Button footerButton;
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
        adapter = new WrapAdapter<>(this);
        // Wraps are registered under type keys 3, 4 and 5; no topic or attention wraps and no item
        // click listener are set here.
        adapter.registerWrap(4, new BannerWrap(this));
        adapter.registerWrap(3, new DiscoverLabelWrap(this));
        adapter.registerWrap(5, new DiscoverTagWrap(this));
        searchTitleBar.setHintText(getString(R.string.discover_search_hint));
        listView.setAdapter(adapter);
        // initFooter must run before onFlagChanged, which dereferences footerButton; the button
        // starts hidden.
        initFooter();
        onFlagChanged(false);
        stateView.setContentView(listView);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(this);
        presenter.loadCache((CacheDataListener) this);
        searchTitleBar.setOnClickListeners(new SearchClickListener());
        stateView.setOnRefreshListener(new NoDataRefreshListener());
        // Only the praise-key action is registered; this screen registers no double-tap tab
        // action.
        ParamActionRegistry.getInstance().addAction(new TopicSelectCallback(this), PRAISE_KEY);
    }

    /**
     * Finds the first TopicDto in the adapter with matching author id and tid, copies isgood and
     * recommend_add into it, refreshes and stops; with no match the list is left as is.
     */
    protected void updateTopic(TopicDto topic) {
        if (adapter != null && adapter.getDataList() != null) {
            List<?> data = adapter.getDataList();
            for (int i = 0; i < data.size(); i++) {
                BaseItemDto bean = (BaseItemDto) data.get(i);
                if (bean != null && bean instanceof TopicDto) {
                    TopicDto item = (TopicDto) bean;
                    if (item.getAuthorid().equals(topic.getAuthorid()) && item.getTid().equals(topic.getTid())) {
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
        // Must exist before initListeners calls loadCache; the NEW_DISCOVER mode is what sets it
        // apart from DiscoverActivity's presenter.
        presenter = new DiscoverPresenter(DiscoverPresenter.DiscoverMode.NEW_DISCOVER);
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
        // Pull-to-refresh requests page one only after showData or dataResult has stored a
        // response.
        if (null != data) {
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }

    @Override
    public void onUpload() {
        // Load-more requests NEXT only when rows exist, a page is known and the row count is below
        // page.getDataTotal(); for example 25 rows of 60 asks for more, 60 of 60 does not.
        if (adapter.getCount() != 0) {
            if (null != page && adapter.getCount() < page.getDataTotal())
                presenter.onExecute(DiscoverBiz.StartTaskType.NEXT, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultWrapper != null) {
            activityResultWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_click:
                // item_click reloads the first page and sets footer state 0; other ids go only to
                // BaseActivity.onClick.
                presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
                listView.getListView().setFooterView(0);
                break;
        }
    }

    @Override
    public void errerResult(int error, String msg) {
        // Rows present and no pull-refresh running: a toast plus footer state 3 with this activity
        // as click handler; during a pull-refresh ErrorHandler shows the error. No rows: the
        // load-error state.
        if (adapter.getCount() > 0) {
            if (!listView.getPullToRefreshView().isRefreshing()) {
                ToastUtils.showShortToast(this, R.string.loding_more_errer);
                listView.getListView().setFooterView(3, this, getString(R.string.mzw_click_reopen_date));
            } else {
                ErrorHandler.showError(this, error);
            }
            listView.setRefreshing(false);
        } else {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    @Override
    public void onCacheError(Result result) {
        // Cache miss: requests the first page with true as the second argument and shows the
        // loading state.
        presenter.onExecute(DiscoverBiz.StartTaskType.START, true);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public void dataResult(Object data, Page page, int cacheType) {
        this.data = (NewDiscoverBaseItemDto) data;
        if (page.getPage() == 1) {
            adapter.clearData();
            onFlagChanged(false);
            listView.getListView().setFooterView(0);
        }
        if (this.data != null && this.data.getData_1() != null && this.data.getData_1().size() > 0) {
            adapter.addDataList(presenter.getBannerList());
        }
        if (this.data != null && this.data.getData_2() != null && this.data.getData_2().size() > 0) {
            adapter.addDataList(presenter.getLabelList());
        }
        if (this.data != null && this.data.getData_3() != null && this.data.getData_3().size() > 0) {
            adapter.addDataList(this.data.getData_3());
        }
        // A missing response or section counts as empty here.
        int itemSize = (this.data != null && this.data.getData_3() != null) ? this.data.getData_3().size() : 0;
        // Example: 5 rows with an empty data_3 set footer state 1; 0 rows, an empty data_3 and
        // empty or missing data_1 and data_2 give EMPTY; 0 rows with non-empty data_1 or data_2
        // give CONTENT; any data_3 items give CONTENT.
        if (adapter.getCount() > 0 && itemSize == 0) {
            listView.getListView().setFooterView(1);
        } else if (adapter.getCount() == 0 && itemSize == 0) {
            if (this.data == null || ((this.data.getData_1() == null || this.data.getData_1().size() <= 0)
                    && (this.data.getData_2() == null || this.data.getData_2().size() <= 0))) {
                stateView.show(ZzStateView.NetState.EMPTY);
            } else {
                stateView.show(ZzStateView.NetState.CONTENT);
            }
        } else {
            stateView.show(ZzStateView.NetState.CONTENT);
        }
        // Example: page 4 of a pageTotal of 4 sets footer state 2 and shows the button; reloading
        // page 1 hides it again.
        if (page.getPage() == page.getPageTotal()) {
            // The footer is hidden, not removed, so a refresh can bring paging back. The recommend
            // button is then shown as the end of the list.
            listView.getListView().setFooterView(2);
            onFlagChanged(true);
        }
        adapter.notifyDataSetChanged();
        // Kept for the next onUpload comparison; setRefreshing(false) ends the spinner that
        // showData or a pull started.
        this.page = page;
        listView.setRefreshing(false);
    }

    public void showData(BaseDto response) {
        // Appends cached banner, label and data_3 rows without clearing, shows CONTENT with the
        // refresh spinner and starts the first network page, whose dataResult replaces these rows.
        this.data = (NewDiscoverBaseItemDto) response;
        if (this.data != null && this.data.getData_1() != null && this.data.getData_1().size() > 0) {
            adapter.addDataList(presenter.getBannerList());
        }
        if (this.data != null && this.data.getData_2() != null && this.data.getData_2().size() > 0) {
            adapter.addDataList(presenter.getLabelList());
        }
        if (this.data != null && this.data.getData_3() != null && this.data.getData_3().size() > 0) {
            adapter.addDataList(this.data.getData_3());
        }
        stateView.show(ZzStateView.NetState.CONTENT);
        listView.setRefreshing(true);
        presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        adapter.notifyDataSetChanged();
    }

    private void initFooter() {
        // Inflates the footer layout with no parent and adds it to the inner list; its button gets
        // a RecommendLabelClickListener bound to this activity.
        View view = View.inflate(this, R.layout.new_discover_footer_layout, null);
        footerButton = (Button) view.findViewById(R.id.new_discover_footer_btn);
        footerButton.setOnClickListener(new RecommendLabelClickListener(this));
        listView.getListView().addFooterView(view);
    }

    // the footer button is only shown once the last page has been loaded
    private void onFlagChanged(boolean isReady) {
        if (isReady) {
            footerButton.setVisibility(View.VISIBLE);

        } else {
            footerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens main search in label-search mode from the title bar.
     */
    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityUtils.startMainSearchActivity(NewDiscoverActivity.this, MainSearchActivity.SearchType.LABEL_SEARCH);
        }
    }

    /**
     * Retry from the empty or error state: loading state first, then the first network page.
     */
    class NoDataRefreshListener implements ZzStateView.IRefreshListener {
        @Override
        public void onNodataRefresh(View v) {
            stateView.show(ZzStateView.NetState.LOADING);
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }
}
