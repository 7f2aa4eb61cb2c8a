/*
 * Shows one circle tab's list through a WrapAdapter with a single CircleWrap row type. The tab id
 * comes from the fragment arguments and is passed to every CirclePresenter request. loadData first
 * asks for cached circles: onComplete(List) draws them and onCacheError falls through, and both go
 * to refreshOrLoad. Network pages return through dataResult or errerResult, which use the
 * refreshing and loadError flags to choose the content, empty or error state and the list footer.
 * onUpload requests later pages until pageTotal is reached.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.ZzStateView.IRefreshListener;
import com.elneria.app.library.widgets.ZzStateView.NetState;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView.OnRefreshListener;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.circle.CirclePresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.view.adapters.wrap.CircleWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * 圈子tab页
 */
public class CircleTabFragement extends BaseFragement implements OnClickListener, IRefreshListener, OnRefreshListener, CacheDataListener,
        PresenterResultListener, ItemClickListener {
    /**
     * CircleFragement.createTab writes the tab id under this key.
     */
    public static final String TAB_ID_KEY = "tabid";
    private ZzStateView stateView;
    private CommonalityListView listView;
    private CirclePresenter circlePresenter;
    /**
     * 列表适配器
     */
    private WrapAdapter<BaseItemDto> adapter;
    /**
     * 页面对象
     */
    private Page page;
    /**
     * 是否正在下拉刷新
     */
    private boolean refreshing = false;
    /**
     * 加载更多是否出错
     */
    private boolean loadError = false;
    /**
     * The value is set in initData from the arguments and passed to every firstTask, nextTask and
     * startCacheData call.
     */
    private String tabId;
    private TextView tabTitleView;

    public CircleTabFragement() {
    }

    /**
     * The cached object is cast to CircleDto and passed to onCircleSelected, which does nothing.
     */
    @Override
    public void onComplete(Object presentData) {
        onCircleSelected((CircleDto) presentData);
    }

    /**
     * The list header is removed and the divider height set to 0, and stateView wraps the list so
     * it can be swapped for other states.
     */
    @Override
    public void initView() {
        tabTitleView = (TextView) findViewById(R.id.test_data);
        listView = (CommonalityListView) findViewById(R.id.cirlce_list_view);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView);
        listView.getListView().removeHead();
        listView.getListView().setDividerHeight(0);
        stateView.changeStateViewBg(R.color.color_white);
    }

    @Override
    public void initData() {
        // The string stored under TAB_ID_KEY is shown in tabTitleView and also kept as tabId.
        circlePresenter = new CirclePresenter(getAttachedActivity());
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        Bundle b = getArguments();
        String tabName = b.getString(TAB_ID_KEY);
        tabTitleView.setText(tabName);

        tabId = tabName;
        LogUtils.i("test", "tab" + tabName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_circle_tab_item;
    }

    @Override
    public void setListener() {
        listView.setOnRefreshListener(this);
        circlePresenter.registerListener(this);
    }

    /**
     * 创建适配器
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    private BaseAdapter createAdapter() {
        // Only one wrap is registered, under key 0, so every row is drawn by CircleWrap.
        adapter = new WrapAdapter<BaseItemDto>((Activity) getAttachedActivity());
        CircleWrap circleWrap = new CircleWrap();
        circleWrap.setItemClickListener(this);
        adapter.addWrap(0, circleWrap);
        return adapter;
    }

    @Override
    public void loadData() {
        // A cache hit arrives in onComplete(List) and a miss in onCacheError.
        stateView.show(NetState.LOADING);
        circlePresenter.startCacheData(this, tabId);
    }

    @Override
    public void onNodataRefresh(View clickView) {
        loadFirstPage();
    }

    /**
     * With no rows the full LOADING path is used. Otherwise the rows stay visible and a pull
     * refresh runs over them.
     */
    public void refreshOrLoad() {
        if (adapter.getItems().size() == 0) {
            loadFirstPage();
        } else {
            showContentAndRefresh();
        }
    }

    private void showContentAndRefresh() {
        stateView.show(NetState.CONTENT);
        onRefresh();
    }

    /**
     * refreshing is not set here, so the first page is appended to the list, which is empty when
     * this path is taken.
     */
    private void loadFirstPage() {
        stateView.show(NetState.LOADING);
        circlePresenter.firstTask(tabId);
    }

    @Override
    public void onCacheError(Result result) {
        refreshOrLoad();
    }

    public void onCircleSelected(CircleDto circle) {
    }

    /**
     * Cached circles are drawn first. refreshOrLoad then refreshes over them, and refreshing makes
     * dataResult clear them when fresh data arrives.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onComplete(List presentData) {
        addCircles(presentData);
        adapter.notifyDataSetChanged();
        refreshOrLoad();
    }

    @SuppressWarnings("unchecked")
    private void addCircles(List<CircleDto> presentData) {
        // A null list adds nothing, because the null check is part of the loop condition.
        for (int i = 0; presentData != null && i < presentData.size(); i++) {
            CircleDto cir = presentData.get(i);
            adapter.addItem(cir);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataResult(Object outData, Page page, int event) {
        this.page = page;
        if (event == 1 && outData != null) {
            List<CircleDto> data = (List<CircleDto>) outData;
            if (refreshing) {
                adapter.clear();
                listView.setRefreshing(false);
                refreshing = false;
                loadError = false;
            }
            //加载数据
            addCircles(data);
            stateView.show(NetState.CONTENT);
            adapter.notifyDataSetChanged();
            showEmptyState(page);
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.reportError(getAttachedActivity(), event);
            // The flag is read before it is reset, so a failed pull refresh over existing rows
            // leaves the list without the error footer.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            if (adapter.getItems().size() == 0) {
                stateView.show(NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {// 不是进入页面直接刷新则出现该状态
                    loadError = true;
                    listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
                }
            }
        }
    }

    @Override
    public void onUpload() {
        // More pages exist only while pageTotal is greater than page. After a failed page load, the
        // error footer stays until a tap on item_click or a successful refresh clears loadError.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadError) {
                listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(0);
                circlePresenter.nextTask(tabId);
            }
        } else {
            listView.getListView().setFooterView(1);
        }
    }

    /**
     * The empty state replaces CONTENT only for a first page with a data total of 0.
     */
    private void showEmptyState(Page page) {
        //第一页且没有数据时显示空状态
        if (page.getDataTotal() == 0 && page.getPage() == 1) {
            stateView.setEmptyTvAndBtnContent("没有圈子哦", "");
            stateView.show(NetState.EMPTY);
        }
    }

    @Override
    public void errerResult(int code, String dataEmptyDesc) {
        // Same handling as the error branch of dataResult, with the code reported after the state
        // is updated.
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        if (adapter.getItems().size() == 0) {
            stateView.show(NetState.LOADERROR);
        } else {
            if (!wasRefreshing) {// 不是进入页面直接刷新则出现该状态
                loadError = true;
                listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
            }
        }
        ErrorHandler.reportError(getAttachedActivity(), code);
    }

    @Override
    public void onRefresh() {
        // refreshing is set before the request so that dataResult clears the old rows when the new
        // first page arrives.
        refreshing = true;
        circlePresenter.firstTask(tabId);
    }

    @Override
    public void onClick(View v) {
        // item_click comes from the code-3 error footer. loadError is cleared before onUpload
        // runs, otherwise the same footer would be shown again.
        switch (v.getId()) {
            case R.id.item_click:
                loadError = false;
                onUpload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object... obj) {
    }
}
