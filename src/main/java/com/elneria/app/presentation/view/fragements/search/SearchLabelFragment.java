/*
 * Runs a paged tag search for the "keyword" argument through a SearchPresenter set to the LABEL
 * result type, and shows the rows in a ResultsListView inside a ZzStateView. loadData requests
 * page one and the presenter replies through dataResult or errerResult. onUpload and
 * RetryClickListener fetch later pages with updateData. page and results keep the latest response
 * for onUpload's check, and tapping a row opens that tag's detail screen.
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
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.search.SearchPresenter;
import com.elneria.app.presentation.view.adapters.search.SearchLabelAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.List;

public class SearchLabelFragment extends BaseFragement implements AdapterView.OnItemClickListener, PullToRefreshView.OnRefreshListener,
        PresenterResultListener {

    private ResultsListView resultList;

    private ZzStateView stateView;

    private SearchPresenter searchPresenter;

    private String keyword;

    private SearchLabelAdapter adapter;

    private List<SearchLabelResultDto> results;

    /**
     * Null until the first accepted response; until then errerResult treats any failure as a
     * first-page failure.
     */
    private Page page;

    @Override
    public void initView() {
        resultList = (ResultsListView) findViewById(R.id.search_result_listview);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        adapter = new SearchLabelAdapter(getActivity());
        stateView.setContentView(resultList);
        resultList.setAdapter(adapter, getActivity());
    }

    @Override
    public void initData() {
        keyword = getArguments().getString("keyword");
        searchPresenter = new SearchPresenter(getActivity());
        searchPresenter.initBiz(getActivity(), SearchResultBiz.SearchResultType.LABEL);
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
        // Footer code 2 marks a fresh load. dataResult later sets 1 at the last page, onUpload and
        // retry set 0 while fetching, and errerResult sets 3 with a retry action.
        resultList.setFooterView(2);

    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_search_result_layout;
    }

    @Override
    public void dataResult(Object data, Page page, int fromFlag) {
        // When getAttachedActivity() returns null, the result is ignored and page keeps its old value.
        if (getAttachedActivity() != null) {
            this.page = page;
            if (data != null) {
                // Unchecked cast to SearchLabelResultDto rows. results keeps only this batch, and
                // onUpload checks it for emptiness.
                results = (List<SearchLabelResultDto>) data;
                // Page one replaces the labels through setLabels, and later pages append through
                // addLabels. An empty page one hides the list and shows the empty message naming
                // the label category.
                if (page.getPage() == 1) {
                    if (results.size() == 0) {
                        stateView.setEmptyTvAndBtnContent(getString(R.string.search_not_result, getString(R.string.label)), "");
                        stateView.show(ZzStateView.NetState.EMPTY);
                        resultList.setVisibility(View.GONE);
                        resultList.setFooterView(2);
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        adapter.setLabels(results);
                        stateView.show(ZzStateView.NetState.CONTENT);
                    }
                    if (page.getPage() > 1 && page.getPage() == page.getPageTotal()) {
                        resultList.setFooterView(1);
                    }
                } else {
                    // An empty later page, or reaching pageTotal (for example page 4 of 4),
                    // switches the footer to 1, and onUpload then stops requesting more.
                    if (results.size() > 0) {
                        adapter.addLabels(results);
                        if (page.getPage() == page.getPageTotal()) {
                            resultList.setFooterView(1);
                        }
                    } else {
                        resultList.setFooterView(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void errerResult(int errCode, String errMsg) {
        ErrorHandler.handleError(ZezeApplication.getInstance(), errCode);
        // A failure after page one keeps the labels already shown and adds a retry footer.
        // Otherwise the whole view switches to LOADERROR, with no login redirect.
        if (page != null && page.getPage() > 1) {
            resultList.setFooterView(3, new RetryClickListener(), "");
        } else {
            //other error
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tag detail screen with the row's id and its name converted from HTML to plain
        // text.
        ActivityUtils.startTagDetailActivity(getActivity(), ((SearchLabelResultDto) adapter.getItem(position)).getId(),
                Html.fromHtml(((SearchLabelResultDto) adapter.getItem(position)).getName()).toString());
    }

    @Override
    public void onUpload() {
        if (page != null) {
            // Only fetches when the last page differs from pageTotal and the last batch had rows.
            // For example, page 1 of 3 with 15 labels triggers updateData, and page 3 of 3 does
            // not.
            if (page.getPage() != page.getPageTotal() && results != null && results.size() > 0) {
                searchPresenter.updateData(keyword);
                resultList.setFooterView(0);
            }
        }
    }

    /**
     * Pull-to-refresh is ignored; the state view's RefreshListener is the only full reload path.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Reloads from page one when the user acts on the state view's empty or error screen.
     */
    class RefreshListener implements ZzStateView.IRefreshListener {
        @Override
        public void onNodataRefresh(View v) {
            loadData();
        }
    }

    /**
     * Retries the following page after a later-page failure and returns the footer to 0.
     */
    class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            searchPresenter.updateData(keyword);
            resultList.setFooterView(0);
        }
    }
}
