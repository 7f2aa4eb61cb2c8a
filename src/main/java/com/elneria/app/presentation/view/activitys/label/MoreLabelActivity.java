/*
 * Shows a paged list of recommended or hot labels, chosen by the RecommendLabelType extra, with
 * pull-to-refresh and load-more. loadData first asks RecommendLabelPresenter for cached data. A
 * cache hit lands in onComplete(List), which shows the data and 500 ms later runs MoreLabelLoader;
 * a cache miss in onCacheError requests the network directly. Network pages arrive in dataResult,
 * which appends a page whose number exceeds the last one seen and otherwise replaces the list.
 * errerResult chooses between ErrorHandler, a retry footer and the full error state. pageNumber
 * and currentPage carry paging state between these callbacks.
 */
package com.elneria.app.presentation.view.activitys.label;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.label.RecommendLabelBiz;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.label.RecommendLabelPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.labels.SearchLabelAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * 标签推荐页面，分为推荐标签和热门标签。
 */

public class MoreLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener {
    @ViewInject(id = R.id.recommend_label_container)
    private NavigationView navigationView;
    @ViewInject(id = R.id.recommend_label_listivew)
    private CommonalityListView labelListView;
    @ViewInject(id = R.id.rec_tag_stateview)
    private ZzStateView stateView;
    RecommendLabelPresenter labelPresenter;
    /**
     * Page metadata from the last dataResult; onUpload compares its data total with the adapter
     * count.
     */
    Page currentPage;
    private SearchLabelAdapter labelAdapter;
    private List<SearchLabelResultDto> labels;
    private RecommendLabelBiz.RecommendLabelType labelType;
    /**
     * Number of the last page received, starting at 1; a higher page number means a page to
     * append.
     */
    int pageNumber = 1;

    /**
     * Extra key for the label type; initData reads the same literal string.
     */
    public static final String EXTRA_LABEL_TYPE = "RecommendLabelType";

    @Override
    public void initViews() {
        labelAdapter = new SearchLabelAdapter(this);
        labelListView.setAdapter(labelAdapter);
        // The state view switches between this list and its loading, empty and error states.
        stateView.setContentView(labelListView);
    }

    @Override
    public void initListeners() {
        labelListView.setOnRefreshListener(this);
        labelListView.getListView().setOnItemClickListener(this);
        stateView.setOnRefreshListener(new StateRefreshListener());
        navigationView.setOnBaseNavListener(new NavigationListener());
    }

    @Override
    public void initData() {
        // The type is passed to the presenter and selects the navigation title below.
        labelType = (RecommendLabelBiz.RecommendLabelType) getIntent().getSerializableExtra("RecommendLabelType");
        labelPresenter = new RecommendLabelPresenter(labelType);
        labelPresenter.initPresenter(this);
        labelPresenter.setListener(this);
        switch (labelType) {
            case RECOMMEND_LABEL_TYPE:
                navigationView.setTiitle(R.string.recommended_tags);
                break;
            case HOT_LABEL_TYPE:
                navigationView.setTiitle(R.string.hot_label);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        labelListView.getListView().setFooterView(2);
        labelListView.setRefreshing(true);
        // Cache first: the outcome comes back through onComplete or onCacheError.
        labelPresenter.startCacheData(this);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_recommend_label_layout;
    }

    @Override
    public void onRefresh() {
        // A refresh before any data has arrived is ignored; otherwise the adapter is cleared and a
        // new request is made through onExecute.
        if (labels != null) {
            labelAdapter.clearLabels();
            labelPresenter.onExecute(null);
        }
    }

    @Override
    public void onUpload() {
        //加载更多
        if (labelAdapter != null && currentPage != null && labelAdapter.getCount() < currentPage.getDataTotal()) {
            labelPresenter.nextData((Object[]) null);
            labelListView.getListView().setFooterView(0);
        }
    }

    @Override
    public void dataResult(Object data, Page page, int requestCode) {
        stateView.show(ZzStateView.NetState.CONTENT);
        labels = (List<SearchLabelResultDto>) data;
        if (labels.size() > 0) {
            // With pageNumber 1, page 2 is appended; page 1 again, as after a refresh, replaces
            // the list and stops the refresh spinner.
            if (page.getPage() > pageNumber) {
                labelAdapter.addLabels(labels);
            } else {
                labelAdapter.clearLabels();
                labelAdapter.setLabels(labels);
                labelListView.setRefreshing(false);
            }
        } else {
            // An empty later page is shown in the footer, while an empty first page switches to
            // the empty state.
            if (page.getPage() > pageNumber) {
                labelListView.getListView().setFooterView(1);
            } else {
                stateView.show(ZzStateView.NetState.EMPTY);
                labelListView.setRefreshing(false);
            }
        }
        labelAdapter.notifyDataSetChanged();
        // Stored after the branches, so the comparisons above use the previous page number.
        pageNumber = page.getPage();
        currentPage = page;
    }

    @Override
    public void errerResult(int errcode, String error) {
        // With items on screen, an error during pull-to-refresh goes to ErrorHandler, and a
        // load-more error gets a retry footer and a toast. With nothing shown, the whole view
        // switches to the error state.
        if (labelAdapter.getCount() > 0) {
            if (labelListView.getPullToRefreshView().isRefreshing()) {
                ErrorHandler.handleError(this, errcode);
            } else {
                labelListView.getListView().setFooterView(3, new RetryClickListener(), "");
                ToastUtils.showShortToast(this, R.string.data_loading_error);
            }
        } else {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
        // Stops the refresh spinner on every error path.
        labelListView.setRefreshing(false);
    }

    @Override
    public void onCacheError(Result e) {
        // With no usable cache, the presenter falls back to a network request.
        labelPresenter.onExecute(null);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    @Override
    public void onComplete(Object data) {

    }

    @Override
    public void onComplete(List data) {
        // Setting labels here lets onRefresh act once cached data is on screen.
        labels = data;
        stateView.show(ZzStateView.NetState.CONTENT);
        if (data != null && data.size() > 0) {
            labelAdapter.setLabels(data);
            labelAdapter.notifyDataSetChanged();
        }
        // After the cache is shown, MoreLabelLoader runs 500 ms later on a new Handler.
        new Handler().postDelayed(new MoreLabelLoader(this), 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item's id and name open the tag detail screen.
        ActivityUtils.startTagDetailActivity(this, ((SearchLabelResultDto) labelAdapter.getItem(position)).getId(),
                ((SearchLabelResultDto) labelAdapter.getItem(position)).getName());
    }

    class NavigationListener implements NavigationView.OnBaseNavListener{

        @Override
        public void onLeftImgClick(View v) {
            finish();
        }

        @Override
        public void onRightImgClick(View v) {

        }
    }
    class StateRefreshListener implements ZzStateView.IRefreshListener {
        @Override
        public void onNodataRefresh(View v) {
            // Retrying from the empty or error state repeats the whole cache-then-network load.
            stateView.show(ZzStateView.NetState.LOADING);
            loadData();
        }

    }

    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Requests the next page again, as onUpload does.
            labelPresenter.nextData((Object[]) null);
            labelListView.getListView().setFooterView(0);
        }
    }
}
