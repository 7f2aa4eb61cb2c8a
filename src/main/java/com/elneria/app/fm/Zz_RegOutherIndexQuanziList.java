/*
 * A post-signup screen that lists circles two per row, preselects the first three, lets the user
 * toggle any of them and submits the chosen ones with one join request. The base class calls
 * loadingBean to fetch a page and parseGameBean to turn the response into rows, then hands them to
 * onAddBean, which appends them to the adapter built in getAdapter. Selection lives on the shared
 * BeanQuanziItem objects, which are both inside the rows and in the flat quanziItems list. onClick
 * flips that flag for content and check views. The bottom button added in onRefeshUi gathers the
 * selected fids from quanziItems and sends the join request.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.QuanziCheckObtain;
import com.elneria.app.apt.wrap.QuanziContentObtain;
import com.elneria.app.apt.wrap.QuanziEmptyObtain;
import com.elneria.app.request.submit.JoinCircleRequest;
import com.elneria.app.request.topic.QuanziListRequest;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 第三方注册之后 选择圈子页面
 */
public class Zz_RegOutherIndexQuanziList extends LoadingMoreFragment<Base_Bean> {

    /**
     * Kept as a field so onAddBean and clearAdapter work on the same instance that getAdapter
     * created.
     */
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    boolean loggedIn = false;
    List<Base_Bean> beans = new ArrayList<>();
    /**
     * Each parsed circle is added here as the same object placed in a row, so toggling a row item
     * changes what the completion button reads.
     */
    List<BeanQuanziItem> quanziItems = new ArrayList<>();

    @Override
    public void onCreateOk() {
        loggedIn = AccountManager.getInstance().isLoggedIn();
        // When the host is Zz_NomalActivity, its back button is hidden and back is disabled before
        // the base setup runs.
        if (getActivity() instanceof Zz_NomalActivity) {
            Zz_NomalActivity activity = (Zz_NomalActivity) getActivity();
            activity.hideBackButton();
            activity.setBackEnabled(false);
        }
        super.onCreateOk();
    }

    /**
     * 统计部分
     */

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.core.StatisticsAgent.getInstance().onPageStart("Zz_RegOutherIndexQuanziList");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.core.StatisticsAgent.getInstance().onPageEnd("Zz_RegOutherIndexQuanziList");
    }

    @Override
    public void loadingBean(int page, Jq_HttpLinstener linstener) {
        // The page number is sent as its decimal string, for example page 1 becomes "1".
        Jq_HttpClient.request(new QuanziListRequest("" + page, linstener));
    }

    @Override
    public List<Base_Bean> parseGameBean(Base_Bean b) {
        // The page total is set to 1 on every response.
        setPageTotal(1);
        Bean_List.QuanziList quanziList = (Bean_List.QuanziList) b;
        List<Base_Bean> beans = new ArrayList<>();
        if (quanziList.getData() != null) {
            // 每两个圈子合成一行
            BeanQuanziItemMul mul = new BeanQuanziItemMul();
            // Pairs items into rows: a row joins the result when its first slot is filled, and a
            // fresh row starts after the second slot is filled. Five items a to e give rows (a,b),
            // (c,d) and (e,null), so an odd last item still shows.
            for (int i = 0; i < quanziList.getData().size(); i++) {
                if (mul.bean01 == null) {
                    mul.bean01 = quanziList.getData().get(i);
                    beans.add(mul);
                } else {
                    mul.bean02 = quanziList.getData().get(i);
                    mul = new BeanQuanziItemMul();
                }
                quanziItems.add(quanziList.getData().get(i));
            }

            // 默认选中前三个圈子
            for (int i = 0; i < quanziItems.size(); i++) {
                if (i < 3)
                    quanziItems.get(i).wf_isselect = true;
            }
        }
        return beans;
    }

    @Override
    public void onAddBean(List<Base_Bean> beans) {
        adapter.addList(beans);
        // Pull-to-refresh is turned off once rows have been added.
        mListView.setPullRefreshEnable(false);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        // Registers one view obtain per type code 0, 2, 1 and 7, each given this fragment.
        adapter.addViewObtains(0, new QuanziContentObtain(this));
        adapter.addViewObtains(2, new QuanziCheckObtain(this));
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
        // Both containers are emptied first, so a repeated refresh replaces the header and footer
        // instead of stacking copies.
        mTopLayout.removeAllViews();
        mTopLayout.addView(getView(R.layout.zz_reg_index_quanzi_top),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(getView(R.layout.zz_reg_index_quanzi_bottom),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer button is routed to this fragment's onClick, where its id starts the join
        // submission.
        mBottomLayout.findViewById(R.id.zz_item_loingreg).setOnClickListener(this);
        ((TextView) mBottomLayout.findViewById(R.id.zz_item_loingreg)).setText("完成");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built on every click but is only used by the search case.
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        switch (v.getId()) {
            case R.id.listitem_quanzi_content01:
            case R.id.listitem_quanzi_content02:
            case R.id.listitem_quanzi_check01:
            case R.id.listitem_quanzi_check02:
                // Content and check views for either column share one handler; a view whose tag is
                // not a BeanQuanziItem is ignored.
                if (v.getTag() instanceof BeanQuanziItem) {
                    BeanQuanziItem b = (BeanQuanziItem) v.getTag();
                    b.wf_isselect = !b.wf_isselect;
                    notifyDataSetChanged();
                }
                break;
            case R.id.zz_item_quanzi_search:
                IntentUtils.setSubActivityType(intent, 1);
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());

                break;
            case R.id.zz_item_loingreg:
                // Collects the fid of every selected circle in list order.
                ArrayList<String> fids = new ArrayList<>();
                for (int i = 0; i < quanziItems.size(); i++) {
                    if (quanziItems.get(i).wf_isselect) {
                        fids.add(quanziItems.get(i).getFid());
                    }
                }
                // With nothing selected, a toast is shown and no request is sent.
                if(fids.size() <= 0){
                    ToastUtil.showToast("至少选择一个圈子");
                    break;
                }
                // The progress message is shown before the join request is handed to
                // JoinQuanziListener.
                showMessage("正在请求");
                Jq_HttpClient.request(new JoinCircleRequest(fids, new JoinQuanziListener(this)));
                break;
            default:
                break;
        }
    }

}
