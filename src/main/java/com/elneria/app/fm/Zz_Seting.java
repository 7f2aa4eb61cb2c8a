/*
 * A settings page that wires rows for account, update check, cache clearing, feedback, about,
 * blacklist and logout to onClick, and shows the version name and a push on/off toggle. Cache
 * sizing and cache clearing each run on a new thread through task objects given this fragment, and
 * formatSize turns a byte count into a display string. Logout goes through LoginSystemManage, and
 * LogoutListener clears local and chat login state and closes the page. Page start and end are
 * reported to the statistics agent under the same name in onResume and onPause.
 */
package com.elneria.app.fm;

import com.elneria.app.library.utils.UserUtils;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.braletor.app.commont.Constant;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.presentation.view.activitys.message.huanxin.BlacklistActivity;

import java.io.File;
import java.text.DecimalFormat;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_Seting extends NomalFm {

    /**
     * The text view where the cache total is shown.
     */
    TextView cacheSizeView;
	public File cacheDir; // 磁盘缓存根目录
	public  File jsonDir; // json缓存目录
	public File individualCacheDir; // 用户个人缓存目录

    /**
     * The toggle reflects the stored push preference.
     */
    private ToggleButton pushToggle;
    @Override
    public int getLayout() {
        return R.layout.zz_seting;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        cacheSizeView = (TextView) findViewById(R.id.nomal_set_cache_sum);
        TextView setting_vsesioncode = (TextView) findViewById(R.id.setting_vsesioncode);
        regListener(R.id.user_set_zhanghao);
        regListener(R.id.user_set_push);
        regListener(R.id.user_set_yinsi);
        regListener(R.id.user_set_version);
        regListener(R.id.user_set_clear_chache);
        regListener(R.id.user_set_callback);
        regListener(R.id.user_set_about);
        regListener(R.id.nomal_outlogin);
        regListener(R.id.user_blacklist);

        pushToggle = (ToggleButton) findViewById(R.id.zz_seting_on_off);
        // The three directories are assigned before calcCacheSize starts its thread, which is
        // handed this fragment.
        cacheDir = StorageUtils.getCacheDirectory(getActivity());
        jsonDir = new File(Constant.JSONPATH);
        individualCacheDir = StorageUtils.getIndividualCacheDirectory(getActivity());
        calcCacheSize();
        setting_vsesioncode.setText(DeviceUtil.getVersionName(getActivity()));
        // Push defaults to on when no value is stored. The listener is attached after setChecked,
        // so restoring the saved state does not fire PushSwitchListener.
        boolean isPush = Zz_Application.getPreferencesUtils().getBoolean(ActivityCache.KEY_PUSH, true);
        pushToggle.setChecked(isPush);
        pushToggle.setOnCheckedChangeListener(new PushSwitchListener(this));
    }

    /**
     * 统计部分
     */

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.core.StatisticsAgent.getInstance().onPageStart("Zz_Seting");
    }



    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.core.StatisticsAgent.getInstance().onPageEnd("Zz_Seting");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_set_zhanghao:
                //帐号管理
                MActivityUtils.startAccountManagerActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity()).analysisMyHomeSetting(EventContants.EventMyHomeSettingType.MYHOME_SETTING_CLICK_UPDATE_PWD);
                break;

            case R.id.user_set_version:
                checkUpdate();
                break;
            case R.id.user_set_clear_chache:
                // The message is shown before the clearing thread starts, so the UI thread is not
                // blocked during file work.
                showMessage("正在清除缓存");
                new Thread(new ClearCacheTask(this)).start();
                break;

            case R.id.user_set_callback:
                MActivityUtils.startSuggestActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity()).analysisMyHomeSetting(EventContants.EventMyHomeSettingType.MYHOME_SETTING_CLICK_FK);
                break;

            case R.id.user_set_about:
                MActivityUtils.startAboutActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity()).analysisMyHomeSetting(EventContants.EventMyHomeSettingType.MYHOME_SETTING_CLICK_ABOUT);
                break;
            case R.id.nomal_outlogin:
                showMessage("正在退出");
                // The progress message shown just before is ended in both LogoutListener
                // callbacks.
                LoginSystemManage.getInstance(getActivity()).logoutUser(new LogoutListener());
                break;
            case R.id.user_blacklist:
                getActivity().startActivity(new Intent(getActivity(), BlacklistActivity.class));
                break;
        }
    }

    /**
     * 退出请求的回调
     */
    class LogoutListener implements IBasePresenterLinstener {

        @Override
        public void dataResult(Object resultVo, Page page, int mType) {
            ToastUtil.showToast("退出成功");

            // 清除我方登录状态并退出环信登录
            UserUtils.getInstance().clearLoging();
            ChatLogin.getInstance().logout(null);

            // The logout row is hidden even if the page stays open.
            findViewById(R.id.nomal_outlogin).setVisibility(View.GONE);

            // The activity is finished only while this fragment is resumed and still attached,
            // which avoids calling finish on a null activity.
            if (isResumed() && getActivity() != null) {
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
            }

            endMessage();
        }

        @Override
        public void errerResult(int errer, String messgeStr) {
            // Only these two codes close the page; any other code leaves it open. The message is
            // ended in every case.
            if ((errer == 2102) || (errer == 2108)) {
                if (isResumed() && getActivity() != null) {
                    getActivity().finish();
                    IntentUtils.endSubActivity(getActivity());
                }
            }
            endMessage();
        }
    }

    private void checkUpdate() {
        // The activity is captured in a final local and passed to UpdateResultListener together
        // with this fragment.
        final FragmentActivity activity = getActivity();
        com.umeng.update.c_2.c(false);
        com.umeng.update.c_2.a(new UpdateResultListener(this, activity));
        com.umeng.update.c_2.c(getActivity());
    }

    /**
     * 计算缓存目录大小
     */
    public void calcCacheSize() {

        // Each call starts a new thread, so repeated calls can run in parallel.
        new Thread(new CacheSizeTask(this)).start();
    }

    /**
     * 格式化缓存大小显示
     *
     * @param size 字节
     * @return 带单位的大小字符串
     */
    public String formatSize(long size) {
        // The pattern always prints two decimals. For example, 1536 bytes falls in the second
        // branch: 1536 / 1024 = 1.5, which prints as "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Each branch divides by the unit of its range. Sizes from 1024^3 bytes up are shown in G,
        // and that bound still fits in an int.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < (1024 * 1024)) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < (1024 * 1024 * 1024)) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }
}
