/*
 * Hosts three home fragments in a ViewPager driven by HomeTopNavView, and links them to other
 * screens through two action registries. initData builds the fragment list in pager order
 * (discover at index 0, attention at 1, circle at 2), and loadData hands that list to
 * TabPagerAdapter. RedPointListener and SentTopicListener are registered in initListeners under
 * HAVE_POINT_KEY and SENT_TOPIC_KEY and removed again in onDestroy. Activity results go first to
 * the attention fragment, and request 17 is also handled here.
 */
package com.elneria.app.presentation.view.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.HomeTopNavView;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.tabs.TabPagerAdapter;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;
import com.elneria.app.presentation.view.fragements.home.CircleFragement;
import com.elneria.app.presentation.view.fragements.home.DiscoverFragement;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * ParamActionRegistry key whose action switches to the attention page and passes the
     * sent-topic arguments on.
     */
    public static String SENT_TOPIC_KEY = "homeactivitysenttopic";


    /**
     * Package-private, like viewPager, so RedPointListener and SentTopicListener can read them.
     */
    HomeTopNavView topNavView;
    ViewPager viewPager;
    List<Fragment> fragments;
    private AttentionFragement attentionFragment;
    private CircleFragement circleFragment;
    DiscoverFragement discoverFragment;

    @Override
    public void initViews() {
        setTintEnabled(false);
        topNavView = (HomeTopNavView) findViewById(R.id.home_top_view);
        viewPager = (ViewPager) findViewById(R.id.homeviewpager);
        // A limit of 2 with three pages keeps every fragment alive whichever page is current.
        viewPager.setOffscreenPageLimit(2);
        topNavView.setViewPager(viewPager);
    }

    @Override
    public void initListeners() {
        topNavView.setOnNavItemClickListener(this);
        ParamActionRegistry.getInstance().addAction(new SentTopicListener(this), SENT_TOPIC_KEY);

        ActionRegistry.getInstance().addAction(new RedPointListener(this),DynamicActivity.HAVE_POINT_KEY);
    }

    @Override
    public void initData() {
        // The add order sets each fragment's page index, which RedPointListener and
        // SentTopicListener rely on when they check or select index 1.
        fragments = new ArrayList<>();

        // The red point starts hidden and is shown later by RedPointListener.
        topNavView.setRedPointVisible(false);
        discoverFragment = new DiscoverFragement();
        discoverFragment.setViewPager(viewPager);
        fragments.add(discoverFragment);

        attentionFragment = new AttentionFragement();
        attentionFragment.setViewPager(viewPager);

        fragments.add(attentionFragment);
        circleFragment = new CircleFragement();
        fragments.add(circleFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void loadData() {
        viewPager.setAdapter(new TabPagerAdapter(fragments, getSupportFragmentManager()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the attention fragment before the request code is checked
        // here.
        attentionFragment.onActivityResultForAdapter(requestCode,resultCode,data);

        switch(requestCode){
            case 17:
                if(data!=null){
                    // For request 17 the selected images arrive under "imgselects"; a non-empty
                    // list opens the topic editor with them.
                    ArrayList imgselects = (ArrayList)data.getSerializableExtra("imgselects");
                    if(imgselects.size()>0){
                        ActivityUtils.startTopicEditActivity(this,imgselects,0,"");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否有红点显示
        if(viewPager.getCurrentItem()==0&&!topNavView.isShowRedPoint()){
        }
    }

    @Override
    protected void onDestroy() {
        ParamActionRegistry.getInstance().removeAction(SENT_TOPIC_KEY);
        ActionRegistry.getInstance().removeAction(DynamicActivity.HAVE_POINT_KEY);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_nav_left_img:
                ActivityUtils.startMakeFriendActivity(this);
                break;
            case R.id.home_nav_right_img:
                ActivityUtils.startLocalImgActivityForResult(this,null,9);
                break;
        }
    }

}
