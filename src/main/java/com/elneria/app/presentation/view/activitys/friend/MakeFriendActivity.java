/*
 * Shows a paged list of users to befriend, filtered by a gender choice of unlimited, man or woman;
 * the choice is kept in preferences under one key and defaults to woman. loadData first asks the
 * presenter for cached data with the current filter, and FriendDataListener shows any cached rows
 * before starting a network request. Results and failures of that request come back through
 * dataResult and errerResult. Pull-to-refresh, the filter popup and the footer retry re-read the
 * saved preference and request again, while onUpload asks for the next page until the adapter
 * holds the total that the last Page reported. The presenter is created in initData, so initData
 * must run before loadData or before any listener fires.
 */
package com.elneria.app.presentation.view.activitys.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.library.widgets.pop.QuickAction;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.FirendDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.friend.MakeFriendPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.friends.FriendListAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * 交朋友
 */
public class MakeFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener, NavigationView.OnNavScreenListener, PullToRefreshView.OnRefreshListener, QuickAction.OnDismisssListener, PresenterResultListener {

    /**
     * Requests either read this key directly, with SELECT_WOMAN as the fallback, or use
     * selectedSort, which is itself loaded from this key.
     */
    private static final String SELECT_PREF_KEY = "make_friend_select";
    private static final int SELECT_UNLIMITED = 0;// 不限
    private static final int SELECT_MAN = 1;// 选择男
    private static final int SELECT_WOMAN = 2;//选择女

    @ViewInject(id = R.id.make_friend_title)
    private NavigationView titleNav;
    @ViewInject(id = R.id.make_friend_list)
    private CommonalityListView listView;
    @ViewInject(id = R.id.make_friend_stateview)
    private ZzStateView stateView;

    /**
     * Set from the saved preference in initData, createScreenView and onClick. The cache load and its
     * follow-up request use this value.
     */
    private int selectedSort;// 选择筛选id
    private FriendListAdapter adapter;
    /**
     * 弹出筛选时显示的遮罩layout
     */
    @ViewInject(id = R.id.lucency_layout)
    private RelativeLayout lucencyLayout;
    private MakeFriendPresenter presenter;
    /**
     * Check images of the filter popup; they are reassigned each time createScreenView inflates a
     * new popup.
     */
    private ImageView womanCheckImg;
    private ImageView manCheckImg;
    private ImageView unlimitedCheckImg;

    @Override
    public void initViews() {
        // The adapter must exist before any data callback, since both cached and network results
        // are pushed into it.
        adapter = new FriendListAdapter(this);
        listView.setAdapter(adapter);
        stateView.setContentView(listView);
        titleNav.operateScreenLayout(true);
    }

    /**
     * 创建选择view
     */
    private View createScreenView() {
        // A fresh popup view is inflated on every open, so the check marks always reflect the
        // preference saved at that moment.
        View view = View.inflate(this, R.layout.zeze_friend_soreen_layout, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.friend_soreen_radio_group);
        RelativeLayout item1 = (RelativeLayout) view.findViewById(R.id.friend_soreen_radio_item_1);
        RelativeLayout item2 = (RelativeLayout) view.findViewById(R.id.friend_soreen_radio_item_2);
        RelativeLayout item3 = (RelativeLayout) view.findViewById(R.id.friend_soreen_radio_item_3);
        womanCheckImg = (ImageView) view.findViewById(R.id.friend_soreen_radio_img_1);
        manCheckImg = (ImageView) view.findViewById(R.id.friend_soreen_radio_img_2);
        unlimitedCheckImg = (ImageView) view.findViewById(R.id.friend_soreen_radio_img_3);
        TextView textView_1 = (TextView) view.findViewById(R.id.friend_soreen_radio_txt_1);
        TextView textView_2 = (TextView) view.findViewById(R.id.friend_soreen_radio_txt_2);
        TextView textView_3 = (TextView) view.findViewById(R.id.friend_soreen_radio_txt_3);
        // 设置选择点击事件监听
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        // 默认选择女神
        selectedSort = PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN);
        // Exactly one row gets the highlighted check image and text color. For example, a saved
        // value of 1 highlights the second row (man) and dims rows one and three.
        switch (selectedSort) {
            case SELECT_MAN:// 选择男
                womanCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                manCheckImg.setImageResource(R.drawable.dating_icon_check_h);
                unlimitedCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                textView_1.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                textView_2.setTextColor(getResources().getColor(R.color.login_btn_bg));
                textView_3.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                break;
            case SELECT_WOMAN:
                womanCheckImg.setImageResource(R.drawable.dating_icon_check_h);
                textView_1.setTextColor(getResources().getColor(R.color.login_btn_bg));
                textView_2.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                textView_3.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                manCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                unlimitedCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                break;
            case SELECT_UNLIMITED:
                womanCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                manCheckImg.setImageResource(R.drawable.dating_icon_check_n);
                unlimitedCheckImg.setImageResource(R.drawable.dating_icon_check_h);
                textView_1.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                textView_2.setTextColor(getResources().getColor(R.color.support_login_btn_text));
                textView_3.setTextColor(getResources().getColor(R.color.login_btn_bg));
                break;
        }
        return view;
    }

    @Override
    public void initListeners() {
        // The activity itself handles the list's pull-to-refresh callbacks.
        listView.setOnRefreshListener(this);
        listView.getListView().setOnItemClickListener(this);
        titleNav.setOnBaseNavListener(new NavBackListener());
        stateView.setOnRefreshListener(new StateRefreshListener());
        titleNav.setOnNavScreenListener(this);
    }


    @Override
    public void initData() {
        // Loads the saved filter, defaulting to woman, and shows its label in the title; loadData
        // later passes this same value to the cache load.
        selectedSort = PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN);
        switch (selectedSort) {
            case SELECT_MAN:
                titleNav.setFriendScreenTitle(getString(R.string.man));
                break;
            case SELECT_WOMAN:
                titleNav.setFriendScreenTitle(getString(R.string.woman));
                break;
            case SELECT_UNLIMITED:
                titleNav.setFriendScreenTitle(getString(R.string.unlimited));
                break;
        }

        // 初始化presenter
        presenter = new MakeFriendPresenter();
        // Both initPresenter and setListener must run before loadData, because results reach
        // dataResult only through this listener.
        presenter.initPresenter(this);
        presenter.setListener(this);


    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first; the switch reacts only to the three popup
        // rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.friend_soreen_radio_item_1:// 选择女
                EventTracker.getInstance().trackFriendFilterClick(this, SELECT_WOMAN);
                titleNav.setFriendScreenTitle(getString(R.string.woman));
                // The choice is saved before the request, so the value read back on the next
                // lines, and by later refresh, paging and retry, is the new one.
                PreferencesUtils.savePrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN);
                titleNav.setFriendScreenImg(false);
                titleNav.dismissSoreen();
                // Turning the refresh indicator on makes errerResult treat a failure as a refresh
                // failure, and a page 1 result in dataResult turns it off.
                listView.setRefreshing(true);
                presenter.onExecute(PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN));
                break;
            case R.id.friend_soreen_radio_item_2:// 选择男
                EventTracker.getInstance().trackFriendFilterClick(this, SELECT_MAN);
                titleNav.setFriendScreenTitle(getString(R.string.man));
                PreferencesUtils.savePrefInt(this, SELECT_PREF_KEY, SELECT_MAN);
                titleNav.setFriendScreenImg(false);
                titleNav.dismissSoreen();
                listView.setRefreshing(true);
                presenter.onExecute(PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN));
                break;
            case R.id.friend_soreen_radio_item_3:// 不限
                EventTracker.getInstance().trackFriendFilterClick(this, SELECT_UNLIMITED);
                titleNav.setFriendScreenTitle(getString(R.string.unlimited));
                PreferencesUtils.savePrefInt(this, SELECT_PREF_KEY, SELECT_UNLIMITED);
                titleNav.setFriendScreenImg(false);
                titleNav.dismissSoreen();
                listView.setRefreshing(true);
                presenter.onExecute(PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN));
                break;
        }
        // Runs for every click, including ids outside the switch, which keeps selectedSort equal
        // to the saved preference.
        selectedSort = PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN);
    }

    @Override
    public void loadData() {
        //默认加载缓存
        stateView.show(ZzStateView.NetState.LOADING);
        // Cached rows come back through FriendDataListener, whose error and list callbacks both go
        // on to start the network request for the same filter.
        presenter.startCacheData(new FriendDataListener(), selectedSort);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_make_friend_layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.getInstance().trackFriendUserClick(this);
        // 启动用户信息页
        ActivityUtils.startChatOtherInfoActivity(this, ((FirendDto) adapter.getItem(position)).getUid(), ((FirendDto) adapter.getItem(position)).getNickName());
    }


    @Override
    public void onOpenSecreen() {
        // 用户打开页面生成选择view
        titleNav.showSoreen(createScreenView());
        // Registering the dismiss listener lets Dismiss hide the mask when the popup closes.
        titleNav.setOnDismisssListener(this);
        lucencyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Dismiss() {
        lucencyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A pull-down re-runs the request for the saved filter; its result arrives in dataResult.
        presenter.onExecute(PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN));
    }

    @Override
    public void onUpload() {
        // Both checks need friends, which only a presenter result sets, so nothing happens while
        // only cached rows are shown. For example, 20 rows of a total of 45 asks for the next
        // page, and 45 of 45 sets footer state 1 instead; if the count exceeds the total, neither
        // branch runs.
        if (friends != null && adapter.getCount() < currentPage.getDataTotal()) {
            // 加载下一页数据
            presenter.nextData(PreferencesUtils.loadPrefInt(this, SELECT_PREF_KEY, SELECT_WOMAN));
            listView.getListView().setFooterView(0);
        } else if (friends != null && adapter.getCount() == currentPage.getDataTotal()) {
            // 已加载全部数据
            listView.getListView().setFooterView(1);
        }
    }

    /**
     * 数据内容
     */
    Page currentPage;
    /**
     * Last non-null result list. It stays set afterward, so onUpload uses it to know that at least
     * one result has arrived.
     */
    List<FirendDto> friends;
    int pageIndex = 1;

    @Override
    public void dataResult(Object resultData, Page page, int requestTag) {
        // A null result changes nothing, not even the refresh indicator or currentPage.
        if (resultData != null) {
            friends =(List<FirendDto>) resultData;
            if (friends.size() > 0) {
                // Page 1 replaces the list through setFriends and ends pull-to-refresh; later
                // pages append through addFriends and reset the footer to state 0.
                if (page.getPage() == 1) {
                    adapter.setFriends(friends);
                    listView.setRefreshing(false);
                } else {
                    adapter.addFriends(friends);
                    listView.getListView().setFooterView(0);
                }
                EventTracker.getInstance().trackFriendFilterResult(this);
                stateView.show(ZzStateView.NetState.CONTENT);
            } else {
                // An empty first page shows the empty view. An empty later page keeps the rows and
                // sets footer state 1, the same state onUpload uses when the count equals the
                // total.
                if (page.getPage() == 1) {
                    listView.setRefreshing(false);
                    stateView.show(ZzStateView.NetState.EMPTY);
                    listView.getListView().setFooterView(2);
                } else {
                    stateView.show(ZzStateView.NetState.CONTENT);
                    listView.getListView().setFooterView(1);
                }
            }
            //设置当前请求分页
            currentPage = page;
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void errerResult(int exceptionCode, String errorDesc) {
        // Which branch runs depends on whether rows are already shown and whether the pull-down
        // indicator is active; only an empty adapter replaces the list with the error view.
        if (adapter.getCount() > 0) {
            if (listView.getPullToRefreshView().isRefreshing()) {
                // 下拉刷新失败
                ErrorHandler.handleError(this, exceptionCode);
            } else {
                // 加载下一页失败，显示重试
                listView.getListView().setFooterView(3, new FooterRetryListener(), "");
            }
        } else {
            // 显示加载错误View
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
        // Reset in every branch so the indicator does not stay on after a failure.
        listView.setRefreshing(false);
    }

    /**
     * 错误重试
     */
    class FooterRetryListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Puts the footer back to state 0 and re-runs the request through onExecute with the
            // saved filter.
            listView.getListView().setFooterView(0);
            presenter.onExecute(PreferencesUtils.loadPrefInt(MakeFriendActivity.this, SELECT_PREF_KEY, SELECT_WOMAN));
        }

    }

    /**
     * 返回事件
     */
    class NavBackListener implements NavigationView.OnBaseNavListener {

        @Override
        public void onLeftImgClick(View v) {
            MakeFriendActivity.this.finish();
        }

        @Override
        public void onRightImgClick(View v) {

        }

    }

    /**
     * 点击刷新
     */
    class StateRefreshListener implements ZzStateView.IRefreshListener {
        @Override
        public void onNodataRefresh(View noDataView) {
            // loadData shows the loading view again and restarts from the cache, so a retry takes
            // the same cache-then-network path as the first load.
            stateView.show(ZzStateView.NetState.LOADING);
            loadData();
        }
    }

    /**
     * 缓存数据加载
     */
    class FriendDataListener implements CacheDataListener {

        @Override
        public void onCacheError(Result mResult) {
            // When the cache cannot be read, the network request for the current filter starts
            // directly.
            presenter.onExecute(selectedSort);
        }

        @Override
        public void onComplete(Object value) {
            handleFriend((FirendDto)value);
        }

        public void handleFriend(FirendDto firendDto){

        }
        /**
         * Non-empty cached rows are appended and shown with the refresh indicator on. Whether or
         * not the cache had rows, the network request follows, and its page 1 result goes through
         * setFriends and turns the indicator off.
         */
        @Override
        public void onComplete(List value) {
            List<FirendDto> friendsTemp = (List<FirendDto>) value;
            // A null or empty cache list keeps the loading view until the network answers.
            if (friendsTemp != null && friendsTemp.size() > 0) {
                stateView.show(ZzStateView.NetState.CONTENT);
                adapter.addFriends(friendsTemp);
                adapter.notifyDataSetChanged();
                listView.setRefreshing(true);
            }
            presenter.onExecute(selectedSort);
        }
    }

}
