/*
 * Shows a paged list of circles and, for a logged-in user, puts a "joined" section and a "hot
 * circles" heading at the top of the first page. loadingBean picks the request by page number and
 * login state. parseGameBean turns each reply into list rows, packing circles two to a row, and
 * onAddBean appends them to a multi-type adapter. onRefeshUi rebuilds the header views to match
 * login state, and onResume refreshes the list when AppState reports a login change. Clicks on a
 * circle tile, the search box or the login button open the matching screen.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.stats.agent.core.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.bean.Bean_TitleItem;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.state.AppState;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.QuanziContentObtain;
import com.elneria.app.apt.wrap.QuanziEmptyObtain;
import com.elneria.app.apt.wrap.QuanziSectionObtain;
import com.elneria.app.request.ActionRequests;
import com.elneria.app.request.TopicRequests;
import com.elneria.app.account.AccountManager;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;

public class Zz_QuanziListList extends LoadingMoreFragment<Base_Bean> {

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    /**
     * Login state is cached at creation and on each onRefeshUi; it decides both which first-page
     * request is sent and whether the header rows are added.
     */
    boolean loggedIn = false;
    /**
     * One-shot flag: it is set when the logged-in first-page request is sent and cleared by
     * parseGameBean after the header rows are added, so later pages do not repeat them.
     */
    boolean showHeaderSections = false;
    /**
     * Rows placed under the "我加入的" header; this class reads the list but never adds to it.
     */
    List<Base_Bean> joinedList = new ArrayList<Base_Bean>();

    @Override
    public void onCreateOk() {
        // Read before the base setup runs, so any load that setup starts sees the current login
        // state.
        loggedIn = AccountManager.getInstance().isLoggedIn();// 初始状态
        super.onCreateOk();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_QuanziListList");
    }

    @Override
    public void loadingBean(int page, Jq_HttpLinstener httpLinstener) {
        // A logged-in page 1 goes through QuanziListCallback, which wraps the base listener. Every
        // other page, and page 1 when logged out, requests the plain circle page with the page
        // number passed as a string.
        if (page == 1 && loggedIn) {
            showHeaderSections = true;
            Jq_HttpClient.request(new ActionRequests.QuanziListRequest(new QuanziListCallback(this, httpLinstener)));

        } else {
            Jq_HttpClient.request(new TopicRequests.QuanziPageRequest(page + "", httpLinstener));
        }
    }

    @Override
    public List<Base_Bean> parseGameBean(Base_Bean bean) {
        Bean_List.QuanziList mList = (Bean_List.QuanziList)bean;
        List<Base_Bean> games = new ArrayList<Base_Bean>();
        // 可以根据登录加置顶显示
        if (loggedIn && showHeaderSections) {
            // 1. 添加俺加入的圈子
            games.add(new Bean_TitleItem("我加入的"));
            games.addAll(joinedList); // 俺加入的圈子
            // Separator rows follow each header section.
            Bean_Sp oskrp = new Bean_Sp();
            oskrp.setWf_type(1);
            oskrp.setTb(true);
            games.add(oskrp);
            // 2. 添加热门圈子
            games.add(new Bean_TitleItem("热门圈子", true));
            Bean_Sp sp = new Bean_Sp();
            sp.setWf_type(1);
            sp.setIs6(true);
            games.add(sp);
            // Cleared so that a later call, such as the one for page 2, returns only circle rows.
            showHeaderSections = false;
        }

        if (mList.getData() != null) {
            BeanQuanziItemMul item = new BeanQuanziItemMul();
            // Items are packed two per row into BeanQuanziItemMul. A row is added once its
            // second slot is filled; with an odd count the last row is added half-filled. With null
            // data, only the headers (if any) are returned.
            for (int i = 0; i < mList.getData().size(); i++) {
                if (item.bean01 == null) {
                    item.bean01 = (BeanQuanziItem)mList.getData().get(i);
                } else {
                    item.bean02 = (BeanQuanziItem)mList.getData().get(i);
                    games.add(item);
                    item = new BeanQuanziItemMul();
                }
            }
            // With five circles, the loop adds rows holding 1+2 and 3+4, and this check adds the
            // row that holds only circle 5.
            if (item.bean01 != null) {
                games.add(item);
            }
        }
        return games;
    }

    @Override
    public void onAddBean(List<Base_Bean> games) {
        adapter.addList(games);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // The adapter is kept in a field because onAddBean and clearAdapter act on it; each
        // view-type number is paired with the obtain that draws rows of that type.
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(0, new QuanziContentObtain(this));
        adapter.addViewObtains(2, new QuanziSectionObtain(this));
        adapter.addViewObtains(1, new FooterObtain(this));
        adapter.addViewObtains(7, new QuanziEmptyObtain(this));
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onRefeshUi() {
        // Read again so the header matches the current login state.
        loggedIn = AccountManager.getInstance().isLoggedIn();// 初始状态

        // The top header is emptied first so that repeated refreshes do not stack views.
        mTopLayout.removeAllViews();
        if (!loggedIn) {
            mTopLayout.addView(getView(R.layout.zz_quanzi_nologin_top_huati), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTopLayout.addView(getView(R.layout.zz_item_group_top), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTopLayout.addView(getView(R.layout.zz_lsit_item_top_sp_6), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomLayout.addView(getView(R.layout.zz_lsit_item_top_sp_6), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These lookups need the views added just above; both clicks come back to onClick.
            mTopLayout.findViewById(R.id.zz_item_quanzi_search).setOnClickListener(this);
            mTopLayout.findViewById(R.id.zz_item_login_btn).setOnClickListener(this);
        } else {
            mBottomLayout.addView(getView(R.layout.zz_lsit_item_top_sp_6), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        switch (v.getId()) {
            case R.id.listitem_quanzi_content01:
            case R.id.listitem_quanzi_content02:
                // A tile whose tag is not a BeanQuanziItem does nothing.
                if (v.getTag() instanceof BeanQuanziItem) {
                    BeanQuanziItem item = (BeanQuanziItem)v.getTag();
                    // Sub-activity type 2 opens the circle identified by fid and passes its name
                    // along; type 1 below opens search.
                    IntentUtils.setSubActivityType(intent, 2);
                    IntentUtils.setNewsId(intent, item.getFid());
                    IntentUtils.setQuanziName(intent, item.getName());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());
                }
                break;
            case R.id.zz_item_quanzi_search:
                IntentUtils.setSubActivityType(intent, 1);
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                break;
            case R.id.zz_item_login_btn:// 登录
                LoginChecker.startLogin(getActivity());
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_QuanziListList");
        // The shared flag is cleared after refreshing, so one login change causes one refresh
        // here.
        if (AppState.loginChanged) {// 登录改变
            onRefresh();
            AppState.loginChanged = false;
        }
    }

}
