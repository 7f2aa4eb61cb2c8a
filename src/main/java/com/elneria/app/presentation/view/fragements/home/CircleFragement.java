/*
 * Builds the circle page as ten CircleTabFragement tabs. Each tab gets a display name and an id
 * string, which is stored on its TabBean and also passed to its fragment as an argument. The tabs
 * go to CustomCircleView through a TabFragmentAdapter backed by the child fragment manager, so the
 * tab fragments are nested in this one.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elneria.app.R;
import com.elneria.app.library.widgets.circle.CustomCircleView;
import com.elneria.app.presentation.model.dto.homecircle.TabBean;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.adapters.tabs.TabFragmentAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.ArrayList;
import java.util.List;

public class CircleFragement extends BaseFragement {
    private CustomCircleView circleView;
    private TabFragmentAdapter tabAdapter;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public CircleFragement() {

    }

    @Override
    public void initView() {
        circleView = (CustomCircleView) findViewById(R.id.home_circle_content_view);
    }

    @Override
    public void initData() {
        // Each tab is given a new CircleTabFragement, and its id string is what that tab's
        // CirclePresenter calls receive.
        List<TabBean> tabs = new ArrayList<TabBean>();
        TabBean tab_1 = createTab(getStringById(R.string.strign_circle_tab_name_1), new CircleTabFragement(), "0");
        tabs.add(tab_1);
        TabBean tab_2 = createTab(getStringById(R.string.strign_circle_tab_name_2), new CircleTabFragement(), "1");
        tabs.add(tab_2);
        TabBean tab_3 = createTab(getStringById(R.string.strign_circle_tab_name_3), new CircleTabFragement(), "64");
        tabs.add(tab_3);
        TabBean tab_4 = createTab(getStringById(R.string.strign_circle_tab_name_4), new CircleTabFragement(), "264");
        tabs.add(tab_4);
        TabBean tab_5 = createTab(getStringById(R.string.strign_circle_tab_name_5), new CircleTabFragement(), "267");
        tabs.add(tab_5);
        TabBean tab_6 = createTab(getStringById(R.string.strign_circle_tab_name_6), new CircleTabFragement(), "139");
        tabs.add(tab_6);
        TabBean tab_7 = createTab(getStringById(R.string.strign_circle_tab_name_7), new CircleTabFragement(), "65");
        tabs.add(tab_7);
        TabBean tab_8 = createTab(getStringById(R.string.strign_circle_tab_name_8), new CircleTabFragement(), "265");
        tabs.add(tab_8);
        TabBean tab_9 = createTab(getStringById(R.string.strign_circle_tab_name_9), new CircleTabFragement(), "298");
        tabs.add(tab_9);
        TabBean tab_10 = createTab(getStringById(R.string.strign_circle_tab_name_10), new CircleTabFragement(), "266");
        tabs.add(tab_10);
        tabAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabs);
        circleView.setFragementAdapter(tabAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackCircleListLookCount(getAttachedActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {
        // 不调用super，不保存状态
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_home_circle;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
    }

    /**
     * The id goes into a new Bundle under TAB_ID_KEY, which CircleTabFragement.initData reads.
     * setArguments is called on a fragment that has just been created and is not yet added, which
     * Android requires.
     */
    private TabBean createTab(String name, Fragment target, String id) {
        TabBean tab2 = new TabBean();
        tab2.setTabFragement(target);
        tab2.setTabName(name);
        tab2.setTabId(id);

        Bundle b = new Bundle();
        b.putString(CircleTabFragement.TAB_ID_KEY, id);
        target.setArguments(b);
        return tab2;
    }
}
