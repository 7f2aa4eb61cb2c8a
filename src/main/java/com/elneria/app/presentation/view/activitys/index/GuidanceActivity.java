/*
 * Intro pager screen: initData binds a GuidancePagerAdapter, which receives this activity as both
 * arguments, and links a CirclePageIndicator to the ViewPager. The stroll button, handled in
 * onClick, sends a logged-in user to the main screen and anyone else to the login screen, then
 * finishes this activity. Two inner classes repeat the same routing as callbacks for the login
 * flow. One routes on a click; the other routes only when the login result reports success.
 */
package com.elneria.app.presentation.view.activitys.index;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CirclePageIndicator;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.login.LoginCallbackManager;
import com.elneria.app.presentation.view.adapters.GuidancePagerAdapter;

public class GuidanceActivity extends BaseActivity {

    private GuidancePagerAdapter guidanceAdapter;
    @ViewInject(id = R.id.zz_guidance_pager)
    private ViewPager guidancePager;
    @ViewInject(id = R.id.guidance_indicator)
    private CirclePageIndicator indicator;

    @Override
    public void initViews() {
        setTintEnabled(false);
        // A stroke width of 0 removes the outline drawn around the indicator circles.
        indicator.setStrokeWidth(0);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity's own click handling is kept.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.guidance_stroll_btn:
                // 闲逛
                if (LoginManager.getInstance().isLoggedIn()) {
                    ActivityUtils.startMainActivity(GuidanceActivity.this);
                } else {
                    ActivityUtils.startLoginActivity(GuidanceActivity.this, true);
                }
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 响应loign界面的返回动作 clicklistner 返回时候需要的动作
     */
    class StrollButtonListener implements LoginCallbackManager.ClickCallback {
        /**
         * 点击之后，已登录则进入主界面，否则进入登录界面
         */
        @Override
        public void onClick() {
            // Same routing as the stroll button: main screen if logged in, login screen otherwise.
            if (LoginManager.getInstance().isLoggedIn()) {
                ActivityUtils.startMainActivity(GuidanceActivity.this);
            } else {
                ActivityUtils.startLoginActivity(GuidanceActivity.this, true);
            }
            GuidanceActivity.this.finish();
        }
    }

    /**
     * resultcallback 登录后响应事件 success : true ：表示登陆成功 false：表示未登录成功
     */
    class LoginResultListener implements LoginCallbackManager.ResultCallback {

        @Override
        public void onResult(boolean success) {
            // A failed login does nothing and leaves the guide open.
            if (success) {
                // Even after a reported success the login state is checked again, falling back to
                // the login screen if it is not set.
                if (LoginManager.getInstance().isLoggedIn()) {
                    ActivityUtils.startMainActivity(GuidanceActivity.this);
                } else {
                    ActivityUtils.startLoginActivity(GuidanceActivity.this, true);
                }
                finish();
            }
        }
    }

    @Override
    public void initData() {
        guidanceAdapter = new GuidancePagerAdapter(this, this);
        guidancePager.setAdapter(guidanceAdapter);
        guidancePager.setCurrentItem(0);
        // Attached after setAdapter, because the indicator reads its page count from the pager's
        // adapter.
        indicator.setViewPager(guidancePager);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_guidance_layout;
    }
}
