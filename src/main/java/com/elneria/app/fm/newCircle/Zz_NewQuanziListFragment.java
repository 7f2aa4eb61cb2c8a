/*
 * Shows the user's circles in a pull-to-refresh expandable list and keeps it in step with login
 * state, paging and message counts. loadData picks a request by login state, responses reach
 * onResult, and onResult posts its work to the UI thread, where it merges the data into the
 * adapter according to the response type and then ends the refresh and the loading view. Circle
 * lists fill child rows, paged circle lists append group rows and drive the load-more footer, and
 * the full circle bundle fills child rows and adds a titled recommended group. The page and
 * hasMore fields carry paging state from onResult to onLastItemVisible. Login changes, the
 * adapter's reload callback, the retry view and the static needsReload flag all lead back to
 * loadData.
 */
package com.elneria.app.fm.newCircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanCirLists;
import com.jq.commont.bean.BeanQuanziAll;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziLists;
import com.jq.commont.bean.BeanRecommendLists;
import com.jq.commont.bean.PageDia;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.umeng.analytics.MobclickAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.app.request.action.QuanziListRequest;
import com.elneria.app.request.topic.QuanziPageRequest;
import com.elneria.app.request.topic.TurnoverRequest;

import org.elrivex.mini.ui.weiget.pullView.PullToRefreshBase;
import org.elrivex.mini.ui.weiget.pullView.PullToRefreshExpandableListView;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.LogingMonitor;
import org.elrivex.mini.utils.MessageTotalMonitor;
import org.elrivex.mini.utils.ValidationUtils;

/**
 * Circle list screen in a pull-to-refresh expandable list. It listens for login changes through
 * LogingMonitor and for message counts through MessageTotalMonitor, both registered under this
 * class name while its view exists.
 */
public class Zz_NewQuanziListFragment extends BaseFragment implements Parcelable, View.OnClickListener,
        Jq_HttpLinstener, PullToRefreshBase.OnLastItemVisibleListener, LogingMonitor.LogoutMonitorCallback {

    /**
     * Empty or failure view. Clicking it retries loadData through onClick, and its visibility
     * decides whether hideLoading shows the list.
     */
    protected View noResultView;
    TextView noResultText;
    private static final String REFRESH_TAG = "PULL_TO_REFRESH_EXPANDABLE";
    private static final String REFRESH_TAG_ALT = "PULL_TO_REFRESH_EXPANDABLE";
    PullToRefreshExpandableListView listView;
    /**
     * Login state read when the view is created and read again on each login change.
     */
    boolean loggedIn = false;

    CircleExpandebleAdapter adapter;
    /**
     * Paging info from the last non-empty response. While it is null, onLastItemVisible shows the
     * end footer and sends no request.
     */
    PageDia page;
    /**
     * Cleared when a paged response comes back empty. While it is false, reaching the last item
     * only shows the end footer.
     */
    boolean hasMore = true;

    View loadingImg, loadingContent;

    /**
     * Static, so it can be set from outside any instance. The next onResume reloads once and
     * clears it.
     */
    public static boolean needsReload = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both monitors are keyed by the class name, the same tag that onDestroyView uses to
        // unregister them.
        LogingMonitor.getInstance().register(this, Zz_NewQuanziListFragment.class.getName());
        loggedIn = AccountManager.getInstance().isLogin();
        MessageTotalMonitor.getInstance().register(messageCallback, Zz_NewQuanziListFragment.class.getName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        LogingMonitor.getInstance().unregister(Zz_NewQuanziListFragment.class.getName());
        MessageTotalMonitor.getInstance().unregister(Zz_NewQuanziListFragment.class.getName());
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Built before the switch, although only the circle-content and search branches use it.
        Intent mIntent = new Intent(getActivity(), Zz_NomalActivity.class);
        switch (v.getId()) {
            case R.id.listitem_quanzi_content01:
            case R.id.listitem_quanzi_content02:
                // Rows whose tag is not a BeanQuanziItem do nothing when clicked.
                Object obj = v.getTag();
                if (obj instanceof BeanQuanziItem) {
                    BeanQuanziItem qzitem = (BeanQuanziItem) obj;
                    // Passes the circle's fid and name with sub-activity type 2. startSubActivity
                    // is called after startActivity.
                    IntentUtils.setSubActivityType(mIntent, 2);
                    IntentUtils.setNewsId(mIntent, qzitem.getFid());
                    IntentUtils.setQuanziName(mIntent, qzitem.getName());
                    startActivity(mIntent);
                    IntentUtils.startSubActivity(getActivity());
                }
                break;
            case R.id.zz_item_quanzi_search:
                IntentUtils.setSubActivityType(mIntent, 1);
                startActivity(mIntent);
                IntentUtils.startSubActivity(getActivity());
                break;
            // Tapping the no-result view retries the same load that filled the list.
            case R.id.zz_quanzi_noresult:
                loadData();
                break;
            case R.id.zz_item_login_btn:
                LoginChecker.checkLogin(getActivity());
                break;
        }
    }

    @Override
    public void onResult(final Base_Bean resp) {
        // A response that arrives after the fragment has lost its activity is dropped, since
        // nothing can be posted to the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (resp instanceof BeanCirLists) {
                        BeanCirLists data = (BeanCirLists) resp;
                        // When the list is empty, the empty-view text is chosen from the current
                        // AccountManager state rather than from the loggedIn field.
                        if (ValidationUtils.isEmpty(data.getData())) {
                            showNoResult();
                            if (!AccountManager.getInstance()
                                    .isLogin()) {
                                setNoResultText(getResources().getString(
                                        R.string.public_none_fav_not_login));
                            } else {
                                setNoResultText(getResources().getString(
                                        R.string.public_none_fav));
                            }
                        } else {
                            hideNoResult();
                            // page is updated only from non-empty data, so an empty reply keeps
                            // the previous paging position.
                            page = data.getPageDia();
                            adapter.addChildItems(data.getData());

                        }
                    } else if (resp instanceof BeanQuanziLists) {
                        BeanQuanziLists data = (BeanQuanziLists) resp;
                        // An empty page ends paging: hasMore becomes false and footer 1 is shown.
                        // A non-empty page turns paging back on with footer 0 and moves page
                        // forward, so the next scroll to the end asks for the page after it.
                        if (ValidationUtils.isEmpty(data.getData())) {
                            hasMore = false;
                            listView.setFooterView(1);
                        } else {
                            hasMore = true;
                            listView.setFooterView(0);
                            page = data.getPageDia();
                            adapter.addGroupItems(data.getData());
                        }
                    } else if (resp instanceof BeanQuanziAll) {
                        BeanQuanziAll data = (BeanQuanziAll) resp;
						/*
						 * 分别放入 曾经登陆过的子圈和推荐的圈子
						 */
                        if (ValidationUtils.isEmpty(data.getData())) {
                            showNoResult();
                            setNoResultText(getResources().getString(
                                    R.string.public_fail_text));
                        } else {
                            adapter.addChildItems(data.getData());
                            // Child rows are added even when there are no recommendations. In that
                            // case the no-result view replaces the list and shows the empty-result
                            // text.
                            if (ValidationUtils.isEmpty(data.getRecommendLists())) {
                                showNoResult();
                                setNoResultText(getResources().getString(
                                        R.string.public_result_empty));
                            } else {
                                hideNoResult();
                            }
                            // Recommendations are wrapped in a BeanRecommendLists that carries a
                            // category title and the title and end flags. The adapter then
                            // receives its recommends as group items.
                            BeanRecommendLists obj = new BeanRecommendLists();
                            obj.addRecommend(data.getRecommendLists());
                            obj.setCateName("推荐圈子");
                            obj.setTitleCate(true);
                            obj.setEndTitle(true);
                            adapter.addGroupItems(obj.getRecommends());

                            // The adapter is set again after both child and group items have been
                            // added to it.
                            listView.setAdapter(adapter);

                        }
                    }
                    // Runs for every response, including unmatched types, so the pull indicator
                    // and the loading view always end.
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void initView() {
        listView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);

        // The last-updated label is read from preferences under the class name plus a fixed
        // suffix.
        String labelStr = Zz_Application
                .getPreferencesUtils()
                .getString(
                        Zz_NewQuanziListFragment.class.getName() + "turnover_time",
                        "");
        if (listView != null) {
            listView.setLastUpdatedLabel(getString(
                    R.string.quanzi_turnover_time, labelStr));
        }
        // The adapter is created only once per fragment instance, so a later initView reuses it
        // together with the items it already holds. Its reload callback is set again on every
        // call.
        if (adapter == null) {
            adapter = new CircleExpandebleAdapter(getActivity(), listView);
        }
        adapter.setCallback(new ReloadCallback());
        listView.getRefreshableView();
        noResultView = findViewById(R.id.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        loadingImg = findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        noResultText = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        // Failure text is the default until onResult picks a more specific message.
        noResultText.setText(getResources().getString(R.string.public_fail_text));

        listView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Only the loading view is started here. hideLoading at the end of onResult clears it.
        showLoading();
    }

    @Override
    public void setListener() {
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void loadData() {
        // A logged-in user gets the circle list request. A logged-out user first has the child
        // rows cleared, so circles from an earlier login do not stay visible, and then the first
        // page of the other list is requested.
        if (AccountManager.getInstance().isLogin()) {
            QuanziListRequest request = new QuanziListRequest(new CircleListCallback(this));
            Jq_HttpClient.request(request);
        } else {
            adapter.clearChildItems();
            requestCircleList();
        }
    }

    /**
     * Always asks for page "1". Later pages come from onLastItemVisible.
     */
    final void requestCircleList() {
        TurnoverRequest request = new TurnoverRequest("1", new TurnoverCallback(this));
        Jq_HttpClient.request(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zz_circle_fragment_layout;
    }

    /**
     * The adapter calls onComplete to trigger a full reload through loadData.
     */
    class ReloadCallback implements CircleExpandebleAdapter.Callback {
        @Override
        public void onComplete() {
            loadData();
        }
    }

    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(), R.anim.nomal_loading_anim));
        listView.setVisibility(View.GONE);

    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingImg.clearAnimation();
        // After loading, the list stays hidden if onResult has shown the no-result view, so the
        // list and the no-result view are never visible together.
        listView.setVisibility(noResultView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

    }

    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void setNoResultText(String text) {
        noResultText.setText(text);
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            // Example: at page 2 of 5 this requests page "3" and shows footer 0. At page 5 of 5,
            // or before any page is known, it shows footer 1.
            if (page != null && page.getPage() < page.getPageTotal()) {
                listView.setFooterView(0);
                QuanziPageRequest request = new QuanziPageRequest((page.getPage() + 1) + "", this);
                Jq_HttpClient.request(request);
            } else {
                listView.setFooterView(1);
            }
        } else {
            listView.setFooterView(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after loadData so the reload happens once. setRefreshing shows
        // the pull indicator, which onRefreshComplete in onResult ends.
        if (needsReload) {
            loadData();
            needsReload = false;
            listView.setRefreshing();
        }
        // Paired with onPageEnd in onPause under the same class-name page name.
        MobclickAgent.onPageStart(Zz_NewQuanziListFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(Zz_NewQuanziListFragment.class.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public boolean AppOperation(Object obj) {
        // Returns true even when detached. The login change is simply not applied until the next
        // load.
        if (getActivity() == null) {
            return true;
        }
        // Posted to the UI thread because loadData touches the adapter and views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loggedIn = AccountManager.getInstance().isLogin();
                loadData();
            }
        });
        return true;
    }

    /**
     * The circle data or its message count changed: the list is redrawn. Events that arrive before
     * initView has built the adapter are dropped.
     */
    MessageTotalMonitor.MessageMonitorCallback messageCallback = new MessageTotalMonitor.MessageMonitorCallback() {
        @Override
        public void AppOperation(Object redoObject) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

}
