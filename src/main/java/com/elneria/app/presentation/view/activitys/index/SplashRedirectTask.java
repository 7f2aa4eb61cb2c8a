/*
 * Runnable that StartActivity posts with a delay to leave the splash screen. On first launch it
 * opens the guide; otherwise it opens the main or login screen depending on login state. In every
 * case it then finishes the splash activity.
 */
package com.elneria.app.presentation.view.activitys.index;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.presentation.presenter.listener.LoginManager;

class SplashRedirectTask implements Runnable {

    final StartActivity activity;

    SplashRedirectTask(StartActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // 这里设置的判断标志 引导页是否已经出现过
        // 如果存在的话，直接跳转到对应的页面，如果不存在，跳转到引导
        if (PreferencesUtils.loadPrefInt(activity, StartActivity.SITE_ID_KEY, 0) == 0) {
            // 引导：先闲逛、再登陆
            ActivityUtils.startGuidanceActivity(activity);
            // Storing 1 under SITE_ID_KEY marks the guide as shown, so later launches take the
            // else branch.
            PreferencesUtils.savePrefInt(activity, StartActivity.SITE_ID_KEY, 1);
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                ActivityUtils.startMainActivity(activity);
            } else {
                ActivityUtils.startLoginActivity(activity, true);
            }
        }
        // Runs on every path so the splash screen does not stay on the back stack.
        activity.finish();


    }
}
