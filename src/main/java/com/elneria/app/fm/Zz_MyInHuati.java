/*
 * Paged list fragment that shows one user's topic items and opens an item's detail screen when it
 * is tapped. The base LoadingMoreFragment calls loadingBean to request a page and parseGameBean to
 * turn the response into rows. It also uses onAddBean, clearAdapter and getAdapter to fill or
 * empty the list. The adapter built in getAdapter is shared by these hooks, and parseGameBean
 * reads its last row so day headers carry over between pages.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.analytics.agent.core.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.JoinedHuatiViewObtain;
import com.elneria.app.http.request.JoinedHuatiListRequest;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_MyInHuati extends LoadingMoreFragment<Base_Bean> {

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    String userId;

    @Override
    public void loadingBean(int pageIndex, Jq_HttpLinstener jq_httpLinstener) {
        // Sends the page index with the user id, so each call fetches one page of the list.
        Jq_HttpClient.request(new JoinedHuatiListRequest(getUserId(), pageIndex, jq_httpLinstener));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same name.
        StatisticsAgent.getInstance().onPageStart("Zz_MyInHuati");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_MyInHuati");
    }

    @Override
    public List<Base_Bean> parseGameBean(Base_Bean bean) {

        Bean_List.HuatiList huatiList = (Bean_List.HuatiList) bean;

        List<Base_Bean> list = new ArrayList<Base_Bean>();

        String preDataDay = "";

        // Looks at the last row already shown so the first new item can be compared with it. For
        // example, if page 1 ends on an item labelled for one day and page 2 starts on that same
        // day, the new item gets no repeated header.
        if (adapter != null
                && adapter.getList() != null
                && adapter.getList().size() > 0
                && adapter.getList().get(adapter.getList().size() - 1) instanceof Bean_Item) {
            preDataDay = ((Bean_Item) adapter.getList().get(adapter.getList().size() - 1))
                    .getWf_date_day();
        } else {
            preDataDay = "";
        }

        // Page 1 starts from an empty label, so its first item always shows a header even while
        // the adapter still holds rows from before a refresh.
        if (bean != null && bean.getPageData() != null && bean.getPageData().getPage() == 1) {
            preDataDay = "";
        }

        if (huatiList != null && huatiList.getData() != null) {
            // The list holds the same item objects as the response, so the label and picture
            // changes made below also appear in the returned rows.
            list.addAll(huatiList.getData());

            for (int i = 0; i < huatiList.getData().size(); i++) {

                Bean_Item item = huatiList.getData().get(i);
                item.setWf_date_day(DateLineUtils.getDayLabel(item.getDateline()));

                // A header is shown only when the day label differs from the previous item's
                // label, so each day gets one header at its first item.
                if (item.getWf_date_day().equals(preDataDay)) {
                    item.setShowDeteLine(false);
                } else {
                    item.setShowDeteLine(true);
                }

                preDataDay = item.getWf_date_day();

                {
                    // 处理图片
                    if(item.getPic() != null){
                    // The size is read from the original picture value before the next line
                    // replaces it, so this order must be kept.
                    item.setComment_spsize(String_Utils.getSize(item.getPic()));
                     item.setPic(String_Utils.getPics(item.getPic()));
                    }
                   
                }

            }

        }

        return list;
    }

    @Override
    public void clearAdapter() {
        // Assumes getAdapter has already created the adapter.
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }

    public String getUserId() {
        // An empty or null userId falls back to the logged-in user's uid, so an unset fragment
        // shows the current user's own list.
        return TextUtils.isEmpty(userId) ? AccountManager.getInstance().getUser().getUid() : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());

        JoinedHuatiViewObtain viewObtain = new JoinedHuatiViewObtain(this);

        // The view is set to the "mine" mode only when no userId was given, which matches the
        // fallback in getUserId.
        viewObtain.setMine(TextUtils.isEmpty(userId));

        adapter.addViewObtains(0, viewObtain);

        return adapter;
    }

    @Override
    public String getNoDateString() {
        // Text the base fragment shows when the list has no rows.
        return "啧啧，快去首页看帖吧";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built for every click but is started only in the content case.
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);

        switch (v.getId()) {
            case R.id.zz_huati_item_content:
                // The tag check skips clicks whose view carries no item.
                if (v.getTag() instanceof Bean_Item) {
                    Bean_Item data = (Bean_Item) v.getTag();

                    IntentUtils.setSubActivityType(intent, 3);
                    // The article source is stored in the shared memory cache before the detail
                    // screen is started.
                    MemoryCache.put("zhuge_article_source",
                            getActivity().getString(R.string.zhuge_article_my_in_huati));
                    IntentUtils.setNewsId(intent, data.getTid());
                    IntentUtils.setQuanziName(intent, data.getFname());
                    startActivity(intent);

                    IntentUtils.startSubActivity(getActivity());
                }
                break;
            case R.id.zz_item_guanzhu_btn:

                // The follow button shows a toast only when LoginChecker.checkLogin returns true.
                if (LoginChecker.checkLogin(getActivity())) {
                    ToastUtil.showToast("正在开发");
                }

                break;

            default:
                break;
        }

    }

}
