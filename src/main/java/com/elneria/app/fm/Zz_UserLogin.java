/*
 * Signs a user in with a username and password, and links to the password-recovery and
 * registration screens. The login button checks both fields, posts the login through
 * LoginSystemManage and registers LoginResultListener under loginTag. On success, it saves a local
 * user record if none exists for the IM user, then starts the chat login. The chat login's outcome
 * returns through AppOperation, because onCreateOk registered this fragment with
 * ChatLoginCallback. That registration and a notice observer are both cancelled in onDestroy,
 * keyed by the class's simple name.
 */
package com.elneria.app.fm;

import com.elneria.app.account.AccountManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.core.StatisticsAgent;
import com.jq.commont.bean.BeanRegister_Item;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.CustomEditeText;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.ChatLoginCallback;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 用户登陆界面
 */
public class Zz_UserLogin extends NomalFm implements ChatLoginCallback.ChatLoginResultCallback {

    TextView findPasswordText, registerText;
    Button loginButton;
    CustomEditeText passwordEdit, phoneEdit;

    /**
     * 登录成功后返回的用户数据
     */
    BeanRegister_Item.RegisterLoginItem loginItem;


    //注册登录监听时使用的标识
    private String loginTag = this.getClass().getName() + "common_login_tag";
    //防止跳出两个注册界面
    boolean registerOpening = false;

    @Override
    public int getLayout() {
        return R.layout.zeze_longin_layout;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        findPasswordText = (TextView) findViewById(R.id.login_find_pwd);
        registerText = (TextView) findViewById(R.id.login_regist_account);
        loginButton = (Button) findViewById(R.id.regist_btn);
        phoneEdit = (CustomEditeText) findViewById(R.id.regist_phone_et);
        passwordEdit = (CustomEditeText) findViewById(R.id.regist_pwd_et);
        // Registered under the class's simple name; onDestroy cancels it with the same key.
        ChatLoginCallback.getInstance().register(Zz_UserLogin.this, Zz_UserLogin.class.getSimpleName());
        regListener(R.id.regist_btn);
        regListener(R.id.login_find_pwd);
        regListener(R.id.login_regist_account);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_btn:
                String s = phoneEdit.getEdtiText();
                String edt = passwordEdit.getEdtiText();
                // The emptiness checks run on the raw text, while login is given the trimmed
                // values.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast("用户名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edt)) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                showMessage("正在登录");
                login(v, phoneEdit.getEdtiText().trim(), passwordEdit.getEdtiText().trim());
                //登录点击量
                EventAnalysisManager.getInstance(getActivity()).analysisLogin(EventContants.EventLoginType.LOGIN_CLICK_LOGIN);
                break;
            case R.id.login_find_pwd:
                // Opens the shared sub-activity with page type 9.
                openSubPage(v, 9);
                //忘记密码点击量
                EventAnalysisManager.getInstance(getActivity()).analysisLogin(EventContants.EventLoginType.LOGIN_CLICK_FORGET_PWD);
                break;
            case R.id.login_regist_account:
                if (!registerOpening) {
                    registerOpening = true;
                    MActivityUtils.startRegistActivity(getActivity());
                }
                break;
        }

    }

    /**
     * 提交登录
     *
     * @param view
     * @param username 用户名
     * @param password 密码
     */
    private void login(View view, String username, String password) {
        // Posts the credentials, then registers the result listener for the common account type
        // under loginTag.
        LoginSystemManage.getInstance(getActivity()).postCommonLogin(username,
                                                                     password);
        LoginSystemManage.getInstance(getActivity()).registerLoginListener(
                AccountDto.AccountType.COMMON_TYPE, new LoginResultListener(), loginTag);
    }

    /**
     * 打开子页面
     *
     * @param v
     * @param pages
     */
    protected void openSubPage(View v, int pages) {
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, pages);
        startActivity(intent);
        IntentUtils.startSubActivity(getActivity());
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_UserLogin");
        // Cleared here so the register link works again after coming back from registration.
        registerOpening = false;
        //登录浏览量
        EventAnalysisManager.getInstance(getActivity()).analysisLogin(EventContants.EventLoginType.LOGIN_LOOK_COUNT);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_UserLogin");
        // Hides the keyboard for both fields when the screen is paused.
        hideInput(phoneEdit.getEditTextView());
        hideInput(passwordEdit.getEditTextView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NoticeObserverManager.getInstance().unRegistNoticeObserver(Zz_UserLogin.class.getSimpleName());
        ChatLoginCallback.getInstance().cancelRegister(Zz_UserLogin.class.getSimpleName());
    }

    @Override
    public void AppOperation(Object result) {
        // Returns when the fragment has no live activity, so nothing is posted to a finishing
        // screen.
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new AppOperationRunnable(this));
    }



    class LoginResultListener implements LoginStateMonitor.LoginMonitorCallback {

        @Override
        public void monitorResult(Object data, Page page, int tag) {
            if (tag == 1) {//成功
                loginItem = (BeanRegister_Item.RegisterLoginItem) data;
                String imUser = LoginSystemManage.getInstance(getActivity()).getUser().getIm_user();
                // A local record is saved only when none is found for the IM user, so an existing
                // record is never overwritten.
                if (LoginSystemManage.getInstance(getActivity()).getUserInfo(imUser) == null) {
                    Bean_UserInfo info = UserInfoGetUtils.copyUserInfo(loginItem);
                    Zz_Application.getDatabase().save(info);
                }
                // Continues into the chat login; its result is delivered to AppOperation.
                ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
            } else {//消息结束
                // Any tag other than 1 is reported with Integer.MAX_VALUE as the code, and the
                // progress message is closed.
                ErrorReporter.report(Integer.MAX_VALUE);
                endMessage();
            }
        }

        @Override
        public void monitorErrer(int errerCode, String cause) {
            // Errors are reported with the code the monitor supplies, and the progress message is
            // closed.
            ErrorReporter.report(errerCode);
            endMessage();
        }
    }

}
