/*
 * Shows a paged list of system messages. loadData asks the MessageListViews presenter for cached
 * data, and either cache outcome then starts a network refresh. dataResult replaces the list for a
 * page at or below currentPage and appends a later one. Loading more runs only while fewer items
 * are shown than the page total. Failures go to the refresh error handler, a retry footer with a
 * toast, or the full-screen error state, and each successful result sets LOOK_SYSTEM_MESSAGE_KEY
 * to true in MemoryCache.
 */
package com.elneria.app.presentation.view.activitys.message;

import android.content.Context;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.SystemMessageDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.messager.MessageListViews;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.message.SystemMessageAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener {

    @ViewInject(id = R.id.my_data_edition_title)
    private NavigationView myDataTitleView;

    @ViewInject(id = R.id.s_data_edition_title)
    private NavigationView systemTitleView;

    @ViewInject(id = R.id.system_message_list)
    private CommonalityListView listView;

    @ViewInject(id = R.id.stateview)
    private ZzStateView stateView;

    private SystemMessageAdapter adapter;
    private MessageListViews messagePresenter;

    private List<SystemMessageDto> messages;
    Page page;
    /**
     * Page number of the last result, starting at 1. dataResult compares each incoming page with
     * it to decide between appending and replacing.
     */
    int currentPage = 1;
    public static final String LOOK_SYSTEM_MESSAGE_KEY = "IS_LOOK_SYSTEM_MESSAGE";

    @Override
    public void initViews() {
        adapter = new SystemMessageAdapter(this);
        listView.setAdapter(adapter);
        stateView.setContentView(listView);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(this);
        stateView.setOnRefreshListener(new StateRefreshListener());
        systemTitleView.setOnBaseNavListener(new SystemMessageNavListener(this));
    }

    @Override
    public void initData() {
        messagePresenter = new MessageListViews();
        messagePresenter.setContext((Context) this);
        messagePresenter.setResultListener((PresenterResultListener) this);
    }

    @Override
    public void loadData() {
        listView.getListView().setFooterView(2);
        messagePresenter.loadCache((CacheDataListener) this);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_system_message_layout;
    }

    @Override
    public void onRefresh() {
        messagePresenter.refresh();
    }

    @Override
    public void onUpload() {
        // Needs a first result, since only dataResult sets page. With 20 items shown and a total
        // of 45 it loads more; at 45 of 45 it does nothing.
        if (messages != null && adapter.getCount() < page.getDataTotal()) {
            messagePresenter.loadMore();
            listView.getListView().setFooterView(0);
        }
    }

    @Override
    public void dataResult(Object data, Page page, int operate) {
        stateView.show(ZzStateView.NetState.CONTENT);
        messages = (List<SystemMessageDto>) data;
        // With currentPage 1, a page 2 result is appended. A page 1 result, as from a refresh,
        // replaces the list and stops the refresh indicator.
        if (page.getPage() > currentPage) {
            adapter.addMessages(messages);
        } else {
            adapter.setMessages(messages);
            listView.setRefreshing(false);
        }
        adapter.notifyDataSetChanged();
        currentPage = page.getPage();
        this.page = page;
        MemoryCache.put(LOOK_SYSTEM_MESSAGE_KEY, true);
    }

    @Override
    public void errerResult(int operate, String string) {
        // With items already shown, an error during pull-to-refresh goes to ErrorHandler, and any
        // other error, such as one from loading more, adds a retry footer and a toast. With no
        // items shown, the whole view switches to the error state.
        if (adapter.getCount() > 0) {
            if (listView.getPullToRefreshView().isRefreshing()) {
                ErrorHandler.handleError(this, operate);
            } else{
                listView.getListView().setFooterView(3,new FooterRetryListener(),"");
                ToastUtils.showShortToast(this, R.string.data_loading_error);
            }
        } else {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
        listView.setRefreshing(false);
    }

    /**
     * With no usable cache, it falls through to a network refresh behind the loading state.
     */
    @Override
    public void onCacheError(Result result) {
        messagePresenter.refresh();
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public void onComplete(Object data) {
    }

    /**
     * Cached items, when there are any, are shown at once. The refresh indicator is then turned
     * on, and a network refresh replaces the items through dataResult.
     */
    @Override
    public void onComplete(List datas) {
        stateView.show(ZzStateView.NetState.CONTENT);
        if (datas != null && datas.size() > 0) {
            adapter.setMessages(datas);
            adapter.notifyDataSetChanged();
        }
        listView.setRefreshing(true);
        messagePresenter.refresh();
    }

    /**
     * Retrying from the error state restarts from loadData, so the cache is read again before the
     * network.
     */
    class StateRefreshListener implements ZzStateView.IRefreshListener{
        @Override
        public void onNodataRefresh(View containerView) {
            stateView.show(ZzStateView.NetState.LOADING);
            loadData();
        }
    }

    /**
     * Retries the failed load-more request and resets the footer.
     */
    class FooterRetryListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            messagePresenter.loadMore();
            listView.getListView().setFooterView(0);
        }
    }
}
