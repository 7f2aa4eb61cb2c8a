/*
 * Runs a paged friend search for the "keyword" argument through a SearchPresenter set to the FRIND
 * result type, and shows the rows in a ResultsListView wrapped by a ZzStateView. loadData requests
 * page one, and the presenter answers through dataResult or errerResult. onUpload and
 * RetryClickListener ask for the following pages with updateData. Follow buttons on the rows go to
 * AttentionActionListener, which calls this fragment's searchPresenter, while page and results
 * record the latest response so that onUpload can tell whether more pages remain.
 */
package com.elneria.app.presentation.view.fragements.search;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.ResultsListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.business.search.SearchResultBiz;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.search.SearchPresenter;
import com.elneria.app.presentation.view.adapters.search.SearchFriendAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.List;

public class SearchFriendFragment extends BaseFragement implements AdapterView.OnItemClickListener, PullToRefreshView.OnRefreshListener,
        PresenterResultListener {

    private ResultsListView resultList;

    private ZzStateView stateView;

    /**
     * Package-private so AttentionActionListener can call addAttention and removeAttention on it.
     */
    SearchPresenter searchPresenter;

    private String keyword;

    private SearchFriendAdapter adapter;

    private List<SearchFrindResultDto> results;

    /**
     * Page info from the last accepted response. It is null until one arrives, and errerResult
     * treats that case like a first-page failure.
     */
    private Page page;

    ItemClickListener attentionCallback = new AttentionActionListener(SearchFriendFragment.this);


    /**
     * Changed only by LoadFlagListener; while true, each onResume reruns loadData from page one.
     */
    private boolean loadOnResume = false;

    @Override
    public void initView() {
        resultList = (ResultsListView) findViewById(R.id.search_result_listview);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        adapter = new SearchFriendAdapter(getActivity());
        adapter.setItemListener(attentionCallback);
        stateView.setContentView(resultList);
        resultList.setAdapter(adapter, getActivity());
    }

    @Override
    public void initData() {
        keyword = getArguments().getString("keyword");
        // The adapter receives the search keyword through setCurrentUid, and dataResult passes it
        // again after every page.
        adapter.setCurrentUid(keyword);
        searchPresenter = new SearchPresenter(getActivity());
        searchPresenter.initBiz(getActivity(), SearchResultBiz.SearchResultType.FRIND);
        searchPresenter.setListener(this);
    }

    @Override
    public void setListener() {
        resultList.setOnItemClickListener(this);
        resultList.setonRefreshListener(this);
        stateView.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        searchPresenter.onExecute(keyword);
        // Footer codes used in this class: 2 on a fresh load and on an empty first page, 0 while a
        // further page is requested, 1 once the last page or an empty later page arrives, and 3
        // with a retry listener after a later page fails.
        resultList.setFooterView(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_search_result_layout;
    }

    @Override
    public void dataResult(Object data, Page page, int fromFlag) {
        // When getAttachedActivity() returns null, the result is dropped and page is not updated.
        if (getAttachedActivity() != null) {
            this.page = page;
            if (data != null) {
                // Unchecked cast: the presenter must deliver a List of SearchFrindResultDto for
                // the FRIND type. results then holds only this batch, not the whole list.
                results = (List<SearchFrindResultDto>) data;
                // Page one replaces the adapter items and later pages append. With pageTotal 3,
                // page 1 sets the items, page 2 appends, and page 3 appends and switches the
                // footer to 1.
                if (page.getPage() == 1) {
                    if (results.size() == 0) {
                        stateView.setEmptyTvAndBtnContent(getString(R.string.search_not_result, getString(R.string.frind)), "");
                        stateView.show(ZzStateView.NetState.EMPTY);
                        // An empty first page hides the list and shows the state view's empty
                        // message, which names the friend category.
                        resultList.setVisibility(View.GONE);
                        resultList.setFooterView(2);
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        adapter.setItems(results);
                        stateView.show(ZzStateView.NetState.CONTENT);
                    }
                    if (page.getPage() > 1 && page.getPage() == page.getPageTotal()) {
                        resultList.setFooterView(1);
                    }
                } else {
                    if (results.size() > 0) {
                        adapter.addItems(results);
                        if (page.getPage() == page.getPageTotal()) {
                            resultList.setFooterView(1);
                        }
                    } else {
                        resultList.setFooterView(1);
                    }
                }
                adapter.setCurrentUid(keyword);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void errerResult(int errCode, String errMsg) {
        ErrorHandler.handleError(ZezeApplication.getInstance(), errCode);
        // A failure on a later page keeps the loaded list and offers a retry footer. A failure on
        // the first page, or before any page arrived, shows LOADERROR, and opens login when no
        // one is logged in.
        if (page != null && page.getPage() > 1) {
            resultList.setFooterView(3, new RetryClickListener(), "");
        } else {
            //other error
            if (!LoginManager.getInstance().isLoggedIn())
                ActivityUtils.startLoginActivity(getActivity());
            stateView.show(ZzStateView.NetState.LOADERROR);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadOnResume) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the chat profile screen for the tapped row's uid, passing the nickname converted
        // from HTML to plain text.
        ActivityUtils.startChatOtherInfoActivity(getActivity(), ((SearchFrindResultDto) adapter.getItem(position)).getUid(),
                Html.fromHtml(((SearchFrindResultDto) adapter.getItem(position)).getNickName()).toString());
    }

    @Override
    public void onUpload() {
        if (page != null) {
            // Requests the next page only when the last page number differs from pageTotal and the
            // last batch had rows. For example, page 2 of 5 with 20 rows loads more, and page 5 of
            // 5 does nothing.
            if (page.getPage() != page.getPageTotal() && results != null && results.size() > 0) {
                searchPresenter.updateData(keyword);
                resultList.setFooterView(0);
            }
        }
    }

    /**
     * Pull-to-refresh does nothing here; a reload from page one happens only through
     * RefreshListener or onResume.
     */
    @Override
    public void onRefresh() {

    }


    /**
     * Reload hook of the state view's empty or error screen; it restarts the search from page one.
     */
    class RefreshListener implements ZzStateView.IRefreshListener {
        @Override
        public void onNodataRefresh(View v) {
            loadData();
        }
    }

    /**
     * Retry footer action: asks the presenter for the following page again and switches the footer
     * back to 0.
     */
    class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            searchPresenter.updateData(keyword);
            resultList.setFooterView(0);
        }
    }

    /**
     * Supplies loadOnResume from an AccountRegistry flag.
     */
    class LoadFlagListener implements AccountRegistry.FlagListener {
        @Override
        public void onFlagChanged(boolean flag) {
            loadOnResume = flag;
        }
    }

}
