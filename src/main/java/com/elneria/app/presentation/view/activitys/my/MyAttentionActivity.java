/*
 * Shows a paged list of follow entries whose kind and owning user come from the launching intent,
 * with a header row showing the total. loadData asks MyAttentionPresenter for cached data first.
 * The cache callbacks append any cached rows, then either load page one behind a full-screen
 * loading state (nothing cached) or keep the cached rows visible while a pull-to-refresh fetch
 * replaces them. Network pages arrive in dataResult or errerResult, which use the shared
 * refreshing and loadingMore flags to decide whether to clear the list, where to show an error and
 * whether the footer offers a retry. Follow taps on a row go to AttentionListPresenter.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.my.AttentionType;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.app.presentation.model.dto.MyAttentionHeaderBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.AttentionListPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.profile.MyAttentionPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MyAttentionAdapter;
import com.elneria.app.presentation.view.adapters.wrap.MyAttentionHeaderWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class MyAttentionActivity extends BaseNavigationActivity implements View.OnClickListener, ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener,ItemClickListener {

    /**
     * Intent extra key; its value must be an AttentionType, because readTypeAndTitle switches on
     * it and a switch on a null enum value throws NullPointerException.
     */
    public static final String ATTENTION_TYPE_EXTRA = "myattentiontype";

    /**
     * Intent extra key for the user id, which is passed together with the type to every presenter
     * request.
     */
    public static final String UID_EXTRA = "myattentionuid";

    private CommonalityListView listView;

    private MyAttentionPresenter presenter;
    private WrapAdapter<BaseItemDto> adapter;
    /**
     * True from onRefresh until the next first-page result or error; a success while it is set
     * clears the list before appending, and an error while it is set is not turned into a footer
     * retry.
     */
    private boolean refreshing = false;
    /**
     * Set when a later-page load fails; while it is set, onUpload shows the error footer again
     * instead of requesting, until the retry tap clears it or a refresh succeeds.
     */
    private boolean loadingMore = false;
    /**
     * Paging info of the latest result, successful or failed; onUpload compares its page with its
     * page total and appendItems reads its data total for the header. It is null until the first
     * result arrives.
     */
    private Page page;

    private ZzStateView stateView;

    private AttentionType attentionType;

    private String uid;

    private AttentionListPresenter attentionPresenter;
    @Override
    public void onComplete(Object data) {
        onDataLoaded((MyAttentionDto) data);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) findViewById(R.id.my_attention_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        // Lets the state view swap the list for its loading, error and empty screens.
        stateView.setContentView(listView);
    }

    @Override
    public void initData() {
        presenter = new MyAttentionPresenter(this);
        // createAdapter assigns the adapter field, so it must run before the
        // AttentionListPresenter below receives that field; the type and uid are also read here,
        // before any request uses them.
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        readTypeAndTitle();
        readUid();
        attentionPresenter = new AttentionListPresenter(this,listView.getListView(),adapter,0);
    }

    private void readUid(){
        uid = getIntent().getStringExtra(UID_EXTRA);
    }
    private void readTypeAndTitle() {
        attentionType = (AttentionType) getIntent().getSerializableExtra(ATTENTION_TYPE_EXTRA);
        switch (attentionType) {
            case MYATTENTION: //我的关注
                setTitleRes(R.string.string_my_attention_title);
                break;
            case MYFOLLOW: //我的粉丝
                setTitleRes(R.string.string_my_followme_title);
                break;
            case OTHERATTENTION: //他的关注
                setTitleRes(R.string.string_other_attention_title);
                break;
            case OTHERFOLLOW: //他的粉丝
                setTitleRes(R.string.string_other_followme_title);
                break;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        presenter.registerListener(this);
    }

    private BaseAdapter createAdapter() {
        // View type 1 renders the header bean and view type 0 renders the follow rows; appendItems
        // sets these same numbers on each item.
        adapter = new WrapAdapter<>(this);
        MyAttentionHeaderWrap wrap = new MyAttentionHeaderWrap();
        adapter.registerWrap(1,wrap);
        MyAttentionAdapter wrapAdapter = new MyAttentionAdapter();
        wrapAdapter.setItemClickListener(this);
        adapter.registerWrap(0, wrapAdapter);
        return adapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        // Cached results come back through onComplete(List) or onCacheError, and both then start a
        // network load via loadOrRefresh.
        presenter.startCacheData(this,attentionType,uid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void onNodataRefresh(View view) {
        loadFirstPage();
    }

    /**
     * Chooses how the network load follows the cache step. With no cached rows, the whole screen
     * shows loading. With cached rows, they stay visible while a pull-to-refresh runs, and its
     * success clears them before page one is appended.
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
        // Shows the spinner for a refresh started in code; onRefresh sets the flag that makes
        // dataResult clear the cached rows.
        listView.setRefreshing(true);
        onRefresh();
    }


    private void loadFirstPage() {
        stateView.show(ZzStateView.NetState.LOADING);
        presenter.firstTask(attentionType,uid);
    }


    @Override
    public void onCacheError(Result result) {
        loadOrRefresh();
    }

    public void onDataLoaded(MyAttentionDto myAttentionDto) {

    }

    @Override
    public void onComplete(List list) {
        // Cached rows are appended before loadOrRefresh checks the item count, so a non-empty
        // cache leads to the refresh path rather than the loading screen.
        appendItems(list);
        adapter.notifyDataSetChanged();
        loadOrRefresh();
    }

    private void appendItems(List<MyAttentionDto> data) {

        // The header is added only to an empty list, so it stays first; a refresh clears the list,
        // which rebuilds the header with the new total. For example, a data total of 12 gives the
        // count text "12"; on the cache path before any network result, page is null and the count
        // is the empty string.
        if (adapter.getItems().size() == 0){
            MyAttentionHeaderBean headerBean = new MyAttentionHeaderBean();
            String count = "";
            if (page != null){
                count = ""+page.getDataTotal();
            }
            switch (attentionType) {
                case MYATTENTION: //我的关注
                    headerBean.setHeaderIconId(R.drawable.mine_icon_follow);
                    headerBean.setHeaderSubName(getResources().getString(R.string.string_my_attention_friend_count,count));
                    break;
                case MYFOLLOW: //我的粉丝
                    headerBean.setHeaderIconId(R.drawable.mine_icon_fans);
                    headerBean.setHeaderSubName(getResources().getString(R.string.string_my_favourite_friend_count,count));
                    break;
                case OTHERATTENTION: //他的关注
                    headerBean.setHeaderIconId(R.drawable.mine_icon_follow);
                    headerBean.setHeaderSubName(getResources().getString(R.string.string_he_attention_friend_count,count));
                    break;
                case OTHERFOLLOW: //他的粉丝
                    headerBean.setHeaderIconId(R.drawable.mine_icon_fans);
                    headerBean.setHeaderSubName(getResources().getString(R.string.string_he_favourite_friend_count,count));
                    break;
            }
            headerBean.setItemType(1);
            adapter.addItem(headerBean);
        }
        for (int i = 0; data != null && i < data.size(); i++) {
            MyAttentionDto bean = data.get(i);
            bean.setItemType(0);
            // Only the row appended directly after the header, when the list size is 1, gets the
            // divider flag; every later row, including the first row of later pages, gets false.
            if (adapter.getItems().size() == 1){
                bean.setShowDivide(true);
            } else {
                bean.setShowDivide(false);
            }
            adapter.addItem(bean);
        }
    }


    @Override
    public void dataResult(Object data, Page p, int resultType) {
        // Stored before the failure check, so onUpload also works from the paging info of a failed
        // result.
        page = p;
        // Any result type other than 1, or null data, counts as a failure.
        if (resultType != 1 || data == null) {  //错误界面
            ErrorHandler.handleError(getContext(), resultType);
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            // With nothing shown, the full error screen appears; with rows shown, only a failed
            // next-page load (not a refresh) sets the failure flag and puts the load-error text in
            // the footer, with this activity handling its click.
            if (adapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {
                    loadingMore = true;
                    listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
                }
            }
        } else {  //列表界面
            List<MyAttentionDto> list = (List<MyAttentionDto>) data;
            if (refreshing) {
                // A refresh replaces rows rather than adding to them, so the list is cleared
                // before appending and the header is rebuilt.
                adapter.clearItems();
                listView.setRefreshing(false); //结束下拉刷新
                refreshing = false;
                loadingMore = false;
            }

            appendItems(list);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // Runs after the CONTENT state is shown, so an empty first page overrides it with the
            // empty screen.
            showEmptyState(p);
            // For example, page 3 of 3 (or a page total of 0) hides load more, while page 2 of 3
            // leaves it to onUpload.
            if (p.getPage() >= p.getPageTotal()) {  //没有更多记录, 屏蔽加载更多
                listView.getListView().setFooterView(1);
            }
        }
    }

    private void showEmptyState(Page p){
        // Only an empty first page triggers this; registering this activity as the empty click
        // listener sends the button tap to onClick. The two lists that belong to another user get
        // an empty button text.
        if (p.getDataTotal() == 0 && p.getPage() == 1){
            stateView.setOnEmptyClickListener(this);
            switch (attentionType) {
                case MYATTENTION: //我的关注
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_myattention_info_no_data_info),getStringRes(R.string.string_myattention_info_no_data_btn));
                    break;
                case MYFOLLOW: //我的粉丝
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_myfavourite_info_no_data_info),getStringRes(R.string.string_myfavourite_info_no_data_btn));
                    break;
                case OTHERATTENTION: //他的关注
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_otherattention_info_no_data_info),"");
                    break;
                case OTHERFOLLOW: //他的粉丝
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_otherfavourite_info_no_data_info),"");
                    break;
            }
            stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

    @Override
    public void errerResult(int i, String errorMsg) {
        // Same handling as the failure branch of dataResult, except that the error code is
        // reported last.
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
        // Clearing happens only when the result arrives, so the old rows stay visible during the
        // refresh.
        refreshing = true;
        presenter.firstTask(attentionType,uid);
    }

    @Override
    public void onUpload() {
        // For example, page 2 of 5 requests the next page unless an earlier one failed; page 5 of
        // 5, or no result yet, shows the end footer without a request.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadingMore) {
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(0);
                presenter.nextTask(attentionType,uid);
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
                // A tap on the error footer clears the failure flag, so onUpload retries the next
                // page instead of showing the error again.
                loadingMore = false;
                onUpload();
                break;
            case R.id.empty_btn:
                ToastUtils.showShortToast(MyAttentionActivity.this,"空界面跳转");
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object... args) {
        switch (view.getId()){
            case R.id.wrap_attention_view:
                // Expects the row's dto as the first argument and its position as an Integer in
                // the second; the dto's uid and the position are passed to AttentionListPresenter.
                if (args != null && args.length > 0){
                    Object obj = args[0];
                    if (obj != null && obj instanceof MyAttentionDto){
                        MyAttentionDto dto = (MyAttentionDto) args[0];
                        int index = (int)args[1];
                        attentionPresenter.operateAttention(dto.getUid(),index);
                    }
                }
                break;
        }
    }
}
