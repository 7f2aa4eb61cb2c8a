/*
 * Shows a paged list of replies for one topic, whose id comes from the launching intent. Loading
 * starts from cache. A cached list or a cache error ends in checkEmpty, which either loads the
 * first page or shows the cached items and refreshes them. Network pages arrive in dataResult,
 * which clears the list only while a refresh is pending and otherwise appends. The refreshing and
 * loadFailed flags are shared by the result, error, scroll and click callbacks, and decide between
 * clearing, appending, a full error state and a retry footer.
 */
package com.elneria.app.presentation.view.activitys.topicdetail;

import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.topicdetail.TopicReplyDetailPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.TopicReplyAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class ReplyDetailActivity extends BaseNavigationActivity implements View.OnClickListener, ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener, ItemClickListener {
    /**
     * 数据标识
     */
    public final static String EXTRA_TID_DATA = "tid_data";
    private CommonalityListView listView;
    private ZzStateView stateView;
    private WrapAdapter<BaseItemDto> adapter;
    private TopicReplyDetailPresenter presenter;
    /**
     * Paging info from the latest dataResult. It stays null until the first page arrives, so
     * onUpload shows the no-more footer before anything has loaded.
     */
    private Page page;
    /**
     * refreshing is set by onRefresh and cleared by the next result or error. loadFailed stops
     * next-page requests after a failed append until the footer is clicked or a refresh succeeds.
     */
    private boolean refreshing = false, loadFailed = false;
    private String topicId;
    private AttentionItemPresenter zanPresenter;

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) findViewById(R.id.reply_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        // Registers the list as the view that stateView swaps with its loading and error displays.
        stateView.setContentView(listView);
        listView.getListView().setDividerHeight(0);

    }

    @Override
    public void initData() {
        presenter = new TopicReplyDetailPresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        // createAdapter, called two lines above, assigns adapter. That call must come first or
        // this presenter would receive null.
        zanPresenter = new AttentionItemPresenter(this, adapter);
        // 加载Id
        loadTopicId();
    }

    /**
     * 加载Id
     */
    private void loadTopicId() {
        topicId = getIntent().getStringExtra(EXTRA_TID_DATA);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        presenter.registerListener(this);
    }

    private BaseAdapter createAdapter() {
        adapter = new WrapAdapter<BaseItemDto>(this);
        TopicReplyAdapter topicHotReplyAdapter = new TopicReplyAdapter();
        topicHotReplyAdapter.setItemClickListener((ItemClickListener) this);
        // Registers the reply item adapter under key 1. Clicks on its items come back to
        // onItemClick.
        adapter.addItemAdapter(1, topicHotReplyAdapter);
        return adapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        // A cached list comes back through onComplete(List) and a cache failure through
        // onCacheError. Both end in checkEmpty.
        presenter.startCacheData(this, topicId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_detail_layout;
    }

    @Override
    public void onNodataRefresh(View view) {
        loadFirstPage();
    }

    /**
     * With no items, a full loading state and a first-page request follow. With cached items, they
     * stay visible while a pull-to-refresh replaces them.
     */
    public void checkEmpty() {
        if (adapter.getItems().size() == 0) {
            loadFirstPage();
        } else {
            showContentAndRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    private void showContentAndRefresh() {
        stateView.show(ZzStateView.NetState.CONTENT);
        listView.setRefreshing(true);
        // Setting refreshing here makes the next dataResult clear the cached items before
        // appending the fresh page.
        onRefresh();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        stateView.show(ZzStateView.NetState.LOADING);
        presenter.firstTask(topicId);
    }

    @Override
    public void onCacheError(Result error) {
        checkEmpty();
    }

    @Override
    public void onComplete(Object result) {
        ReplyDto replyDto = (ReplyDto) result;
        showReply(replyDto);
    }

    /**
     * The body is empty, so a single-object result from onComplete(Object) changes nothing on
     * screen.
     */
    public void showReply(ReplyDto r) {
    }

    @Override
    public void onComplete(List result) {
        List<ReplyDto> mDto = result;
        addReplies(mDto);
        adapter.notifyDataSetChanged();
        checkEmpty();
    }

    private void addReplies(List<ReplyDto> mDto) {
        // A null list adds nothing. Each reply has its header turned off before it is appended.
        for (int i = 0; mDto != null && i < mDto.size(); i++) {
            ReplyDto replyDto = mDto.get(i);
            replyDto.setShowHeader(false);
            adapter.addItem(replyDto);
        }
    }

    @Override
    public void dataResult(Object object, Page page, int clientTag) {
        LogUtils.i("test", "mDto----");
        this.page = page;
        // Only tag 1 with a non-null object counts as success. Any other tag, or null data, takes
        // the error branch.
        if (clientTag == 1 && object != null) {
            List<ReplyDto> mDto = (List<ReplyDto>) object;
            LogUtils.i("test", "mDto" + mDto.size());
            // A successful refresh replaces the list rather than appending, and it clears
            // loadFailed so paging can resume.
            if (refreshing) {
                adapter.clearItems();
                listView.setRefreshing(false);
                refreshing = false;
                loadFailed = false;
            }
            addReplies(mDto);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();

            /**
             * 判断是否还有下一页数据，如果没有则显示没有更多
             */
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.reportError(this.getContext(), clientTag);
            // The flag is captured before it is reset. A failed refresh over existing items then
            // keeps the list silently instead of setting loadFailed.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            // 只有无数据时才显示错误，有数据显示error
            if (adapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else if (!wasRefreshing) {
                // While this stays set, onUpload shows the error footer again instead of
                // requesting the next page, until the footer is clicked or a refresh succeeds.
                loadFailed = true;
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            }
        }
    }

    @Override
    public void errerResult(int clientTag, String errorCode) {
        LogUtils.i("test", "mDto----errerResult");
        // Same handling as the error branch of dataResult, except the report comes after the views
        // are updated.
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        // 只有无数据时才显示错误，有数据显示error
        if (adapter.getItems().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        } else if (!wasRefreshing) {
            loadFailed = true;
            listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
        }
        ErrorHandler.reportError(this.getContext(), clientTag);
    }

    /**
     * (下拉刷新回调)
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        presenter.firstTask(topicId);
    }

    /**
     * 上拉更多回调
     */
    @Override
    public void onUpload() {
        // More pages exist only while the total exceeds the current page. For example, page 2 of 5
        // requests page 3 unless the last append failed.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadFailed) {
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            } else {
                // Footer 0 stays shown while the next page loads.
                listView.getListView().setFooterView(0);
                presenter.nextTask(topicId);
            }
        } else {
            listView.getListView().setFooterView(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_click:
                // 点击重新加载下一页
                loadFailed = false;
                // loadFailed has to be cleared first. Otherwise onUpload would just show the error
                // footer again instead of requesting the page.
                onUpload();
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object... objects) {
        switch (view.getId()) {
            case R.id.wrap_reply_zan_container:
                // Ignores clicks that carry no argument or no ReplyDto.
                if (objects != null && objects.length >0){
                    Object obj = objects[0];
                    if (obj!=null && obj instanceof ReplyDto){
                        ReplyDto replyDto = (ReplyDto) objects[0];
                        // Runs the action registered under this key with the reply, then sends the
                        // praise request for the reply's pid.
                        ParamActionRegistry.getInstance().runAction("topic_detail_updata", new Object[]{replyDto});
                        zanPresenter.clickPidPraise(replyDto.getPid());
                    }
                }
                break;
            default:
                break;
        }
    }
}
