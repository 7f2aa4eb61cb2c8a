/*
 * Lets the user pick a school from two tabbed lists, one per school type, and hands the pick back
 * to the activity that launched it. initViews binds the tab bar to the pager, and initData builds
 * the two list fragments and reads the incoming SchoolInfo. A tap on a list item arrives in
 * onItemAction, which merges it into that SchoolInfo, sets the result and closes the page.
 */
package com.elneria.app.presentation.view.activitys.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.widgets.TopNavView;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.model.dto.SearchSchoolInfo;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.tabs.TabPagerAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.fragements.shool.SearchSchoolFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchSchoolActivity description : 搜索学校Activity
 */
public class SearchSchoolActivity extends BaseNavigationActivity implements
        ViewPager.OnPageChangeListener, ItemClickListener {

    /**
     * The caller passes its current SchoolInfo under the request key. The chosen school comes back
     * under the result key with RESULT_CODE_SEARCH, the code that SelectClassActivity and
     * SelectSchoolIndex check for in onActivityResult.
     */
    public static final String REQUEST_DATA_KEY = "request_data_";
    public static final String RESULT_DATA_KEY = "result_data_";
    public static final int RESULT_CODE_CANCEL = 1;
    public static final int RESULT_CODE_SEARCH = 2;

    private TopNavView topNavView;
    private ViewPager schoolViewPager;
    private List<Fragment> fragments;
    /**
     * Starts as the caller's SchoolInfo, or an empty one, and becomes the merged selection that
     * returnResult sends back.
     */
    private SchoolInfo schoolInfo;

    @Override
    public void initViews() {
        super.initViews();
        topNavView = (TopNavView) findViewById(R.id.top_nav_view);
        schoolViewPager = (ViewPager) findViewById(R.id.schoolviewpager);
        topNavView.setViewPager(schoolViewPager);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        topNavView.setOnPageChangeListener(this);
        topNavView.setOnLeftImgClickListener(this);
    }

    private void reset(){

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_left_img:
                // Hides the keyboard before finishing. No result is set on this path, so the
                // caller receives the platform's default cancel code.
                DeviceUtil.hideIme(this, schoolViewPager);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        topNavView.setLeftTitle(R.string.string_school_small_str);
        topNavView.setRightTitle(R.string.string_school_heigh_str);
        fragments = new ArrayList<Fragment>();
        Fragment primarySchool = new SearchSchoolFragement();
        Fragment middleSchool = new SearchSchoolFragement();
        ((SearchSchoolFragement) primarySchool).setItemListener(this);
        ((SearchSchoolFragement) middleSchool).setItemListener(this);
        fragments.add(primarySchool);
        fragments.add(middleSchool);
        // Arguments must be set here, before the adapter hands the fragments to the
        // FragmentManager, because a fragment's arguments cannot be changed once it has been
        // added.
        setFragmentSchoolType(primarySchool,
                SearchSchoolFragement.SchoolType.PRIMARY_SCHOOL);
        setFragmentSchoolType(middleSchool,
                SearchSchoolFragement.SchoolType.MIDDLE_SCHOOL);

        schoolViewPager.setAdapter(new TabPagerAdapter(fragments,
                getSupportFragmentManager()));
        // Tab 0 holds the primary school list, matching the order in which the fragments were
        // added.
        topNavView.setCurrentItem(0);

        schoolInfo = (SchoolInfo) getIntent().getSerializableExtra(
                REQUEST_DATA_KEY);

        // Guarantees a non-null base for convertSchollInfo in onItemAction.
        if (schoolInfo == null) {
            schoolInfo = new SchoolInfo();
        }

    }

    private void setFragmentSchoolType(Fragment fragment, SearchSchoolFragement.SchoolType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("school_data_type", type);
        fragment.setArguments(bundle);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_school_2;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onItemAction(View view, Object... t) {
        // Only the first argument is read, and it must be a SearchSchoolInfo or the cast throws. A
        // call with no arguments is ignored and the page stays open.
        if (t != null && t.length > 0) {
            schoolInfo = ((SearchSchoolInfo) t[0])
                    .convertSchollInfo(schoolInfo);
            // Sets the result before finish so that it reaches the caller.
            returnResult();
            DeviceUtil.hideIme(this, schoolViewPager);
            finish();
        }

    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(RESULT_DATA_KEY, schoolInfo);
        setResult(RESULT_CODE_SEARCH, data);
    }

}
