/*
 * Base fragment that inflates its layout once and reuses it when the view is created again. For
 * subclasses whose needLogin() returns true, it also wires the WeChat and QQ buttons to
 * third-party login. A click starts authorization through SupportAccounts. NomalFmLoginListener
 * stores the openid and token in accreditSucceed, then stores nickname, sex and avatar in
 * loginInfo and posts the login to LoginSystemManage. Zz_NomalFmListener takes the server reply,
 * saves a user record if none is cached, starts the chat login, and then opens a sub-activity page
 * or finishes the host activity.
 */
package org.elrivex.mini.fm;

import com.elneria.app.library.utils.UserUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jq.commont.bean.BeanRegister_Item;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.umeng.a.f;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.i;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MContants;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.fm.Zz_RegIndexUserinfo;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.module.support.login.SupportAccounts;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

import java.util.Map;
import java.util.Set;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public abstract class NomalFm extends BaseFm {

    /**
     * Inflated root view, kept across onCreateView calls so the same view tree is returned each
     * time; it is null until the first onCreateView, so findViewById must not be called before
     * then.
     */
    View mView = null;
    /**
     * Tag passed with both login listener registrations below; it is built only from the class
     * name, so every instance uses the same value.
     */
    private static final String NOMAL_FM_LOGIN_TAG=new StringBuilder().append(NomalFm.class.getName()).append("nomal_fm_login_tag").toString();
    /**
     * 第三方登录执行类
     */
    private SupportAccounts mAccounts;

    protected static final String KEY_FORM_LOGING = "key_form_login";
    protected static final String KEY_FORM_REG = "key_form_reg";

    /**
     * 第三方登陆
     */
    public UMSocialService mController;

    // 微信
    public com.umeng.socialize.weixin.a.a_2 weixinSsoHandler;
    // QQ
    public com.umeng.socialize.sso.i qqSsoHandler;

    /**
     * Filled only by getQqinfo from the screen_name and profile_image_url entries; the login flow
     * uses mNikeName and mHeadericonUrl instead.
     */
    protected String oauth_nickname;
    protected String oauth_userface;

    /**
     * Last bundle given to onCreateView, kept for subclasses; it is null when the fragment starts
     * without saved state.
     */
    protected Bundle savedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.savedInstanceState=savedInstanceState;
        // The first call inflates and runs onCreateOk once; later calls detach the cached view
        // from its old parent, because Android throws when a view that still has a parent is added
        // to the new container.
        if (mView == null) {
            mView = inflater.inflate(getLayout(), null);
            onCreateOk();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    public abstract int getLayout();

    public  View findViewById(int layout) {
        return mView.findViewById(layout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs once per inflated view. Listeners are attached only when the subclass opts into login,
     * and each container is optional, so a layout with only one of the two buttons still works.
     */
    public void onCreateOk() {

        if (needLogin()) {
            initLogin();

            View wxAll = findViewById(R.id.wx_all_container);
            if (wxAll != null) {
                wxAll.setOnClickListener(this);
            }
            View qqAll = findViewById(R.id.qq_all_container);
            if (qqAll != null) {
                qqAll.setOnClickListener(this);
            }
        }
    }

    /**
     * Lets subclasses route any view's clicks to onClick; ids not found in the layout are ignored.
     */
    public void regListener(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // mAccounts is set only in initLogin, and the two containers get click listeners only when
        // needLogin() was true, so these cases run only after initLogin.
        switch (v.getId()) {
            case R.id.wx_all_container:
                // The message is skipped when isShowing() is already true, so a second tap does
                // not show it again.
                if(!this.isShowing()) {
                    showMessage("正在授权");
                }
                mAccounts.login_weixin();
                EventAnalysisManager.getInstance(getActivity()).analysisLogin(EventContants.EventLoginType.LOGIN_CLICK_WX);
                break;
            case R.id.qq_all_container:
                if(!this.isShowing()) {
                    showMessage("正在授权");
                }
                mAccounts.login_qq();
                EventAnalysisManager.getInstance(getActivity()).analysisLogin(EventContants.EventLoginType.LOGIN_CLICK_QQ);
                break;

            default:
                break;
        }
    }

    /**
     * Opens Zz_NomalActivity with the given sub-page tag set through IntentUtils; the login flow
     * uses 5 for a new registration, 27 after a QQ login and 31 after a WeChat login that still
     * needs binding data.
     */
    protected void jumpActivity(int tag) {
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, tag);
        startActivity(intent);
        IntentUtils.startSubActivity(getActivity());
    }

    /**
     * 子类需要登录的重新该方法
     */
    public boolean needLogin() {
        // Defaults to false, so unless a subclass overrides it no login executor or handlers are
        // created.
        return false;
    }

    /**
     * 隐藏软件盘
     */
    public void hideInput(EditText et) {
        // Only acts when the field has focus; otherwise the keyboard is left as it is.
        if (et.isFocused()) {
            InputMethodManager inManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * 初始化第三方登录
     */
    public void initLogin() {
        // Creates the login executor whose callbacks go to NomalFmLoginListener; this must happen
        // before a login click reaches onClick.
        mAccounts = new SupportAccounts(getActivity(), new NomalFmLoginListener());

        qqSsoHandler = new i(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        weixinSsoHandler = new com.umeng.socialize.weixin.a.a_2(getActivity(),
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        mController = com.umeng.socialize.controller.a_2
                .a("com.umeng.login");
        mController.c().a(qqSsoHandler);
        mController.c()
                .a(weixinSsoHandler);
        weixinSsoHandler.i();
    }



    /**
     * 第三方授权及用户信息回调
     */
    class NomalFmLoginListener implements LoginListener {

        /**
         * Fills the shared profile fields and then posts the server login, which sends the
         * outh_uid and access_token values as accreditSucceed left them.
         */
        @Override
        public void loginInfo(AccountType type, AccountDto dto) {
            switch (type) {
                case QQ_TYPE:
                    UserQQDto qDto = (UserQQDto) dto;
                    String msex = qDto.getGender();
                    // QQ reports gender as text: "男" maps to "1", any other non-empty value to
                    // "0", and a null or empty gender leaves mSex as it was from any earlier
                    // login.
                    if (!TextUtils.isEmpty(msex)) {
                        if ("男".equals(msex)) {
                            mSex = "1";
                        } else {
                            mSex = "0";
                        }
                    }
                    // A null name or avatar becomes an empty string, so these two values copied
                    // into MContants later are not null.
                    mNikeName = qDto.getScreen_name() == null ? "" : qDto
                            .getScreen_name();
                    mHeadericonUrl = qDto.getProfile_image_url() == null ? ""
                            : qDto.getProfile_image_url();
                    loginqq();
                    break;
                case WEIXIN_TYPE:
                    UserWeixinDto wDto = (UserWeixinDto) dto;
                    // WeChat's sex value is stored unchanged, without the mapping used for QQ
                    // above.
                    mSex = wDto.getSex();
                    mNikeName = wDto.getNickname() == null ? "" : wDto
                            .getNickname();
                    mHeadericonUrl = wDto.getHeadimgurl() == null ? ""
                            : wDto.getHeadimgurl();
                    Log.i("test", "qq:id=" + outh_uid
                            + "--mnikeName=" + mNikeName
                            + "--micon=" + mHeadericonUrl + "--msex="
                            + mSex);
                    loginwx();
                    break;
                default:
                    break;
            }
        }

        /**
         * Nothing is done here; the "正在授权" message is shown in onClick instead.
         */
        @Override
        public void startLogin(AccountType type) {
        }

        @Override
        public void accreditSucceed(AccountType type, AccountDto dto) {

            // Stores only the openid and token per platform; nickname, sex and avatar come through
            // loginInfo.
            switch (type) {
                case QQ_TYPE:
                    UserQQDto qDto = (UserQQDto) dto;
                    outh_uid = qDto.getOpenid();
                    access_token = qDto.getAccess_token();
                    break;
                case WEIXIN_TYPE:
                    UserWeixinDto wDto = (UserWeixinDto) dto;
                    outh_uid = wDto.getOpenid();
                    access_token = wDto.getAccess_token();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void errorLogin(AccountType type) {
            // Ends the message started in onClick or startLoginInfo, so a failed authorization
            // does not leave it up.
            endMessage();
        }

        @Override
        public void startLoginInfo(AccountType type) {
            if(!NomalFm.this.isShowing()) {
                NomalFm.this.showMessage("开始获取数据信息");
            }
        }
    }

    /**
     * qq登录
     */
    private void loginqq() {

       NomalFm.this.showMessage("正在登录");
        // 0 marks QQ; loginwx sets 1.
        loginType = 0;
       // Posts the login, then registers a result listener bound to the QQ type under
       // NOMAL_FM_LOGIN_TAG, so its callbacks take the QQ branches.
       LoginSystemManage.getInstance(getActivity()).postQQLogin(
                outh_uid, access_token);
        LoginSystemManage.getInstance(getActivity())
                .registerLoginListener(AccountType.QQ_TYPE,
                        new Zz_NomalFmListener(AccountType.QQ_TYPE),NOMAL_FM_LOGIN_TAG);
    }

    @Override
    public void onPause(){
        this.isEndMessage=true;
        super.onPause();
        f.b(this.getClass().getName());
    }
    /**
     * 微信登录
     */
    private void loginwx() {
       NomalFm.this.showMessage("正在登录");
        // 1 marks WeChat; the listener registered below is bound to the WeChat type so its
        // callbacks take the WeChat branches.
        loginType = 1;
        LoginSystemManage.getInstance(getActivity()).postWeixinLogin(
                outh_uid, access_token);
        LoginSystemManage.getInstance(getActivity())
                .registerLoginListener(AccountType.WEIXIN_TYPE, new Zz_NomalFmListener
                        (AccountType.WEIXIN_TYPE),NOMAL_FM_LOGIN_TAG);
    }


    /**
     * 登录类型
     */
    private int loginType;

    /**
     * 用户openid
     */
    public String outh_uid = "";
    /**
     * 用户登录token
     */
    public String access_token = "";

    /**
     * 用户名称
     */
    private String mNikeName;

    /**
     * 用户性别
     */
    private String mSex;

    /**
     * 用户头像地址
     */
    private String mHeadericonUrl;

    /**
     * 获取qq信息
     */
    public void getQqinfo(g platform) {
        // Asks the controller for the platform's user data and copies uid, access_token,
        // screen_name and profile_image_url into the shared fields; unlike the login flow it only
        // shows a toast and starts no server login.
        this.mController.a(
                getActivity(), platform, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status,
                                           Map<String, Object> info) {
                        // Only status 200 with a non-null map counts as success. Each value is
                        // read with toString(); keys mapped to null are skipped.
                        if (status == 200 && info != null) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            // Each non-null entry is appended as key=value with no separator:
                            // uid=1 and screen_name=a give "uid=1screen_name=a" or
                            // "screen_name=auid=1", depending on the map's key order.
                            for (String key : keys) {
                                if (info.get(key) == null) {
                                    continue;
                                }
                                sb.append(key + "="
                                        + info.get(key).toString());
                                if ("uid".equals(key)) {
                                    outh_uid = info.get(key).toString();
                                }
                                if ("access_token".equals(key)) {
                                    access_token = info.get(key).toString();
                                }
                                // 昵称
                                if ("screen_name".equals(key)) {
                                    oauth_nickname = info.get(key).toString();
                                }
                                if ("profile_image_url".equals(key)) {
                                    oauth_userface = info.get(key).toString();
                                }
                            }
                            System.out.println("uid=" + outh_uid
                                    + ";" + keys.size());
                            ToastUtil.showToast("数据获取成功，等待对接" + sb.toString());
                        } else {
                            ToastUtil.showToast("获取数据失败");
                        }
                    }
                });
    }

    /**
     * Receives the server login reply for one platform; mType picks the QQ or WeChat branch when
     * binding data is still needed.
     */
    class Zz_NomalFmListener implements LoginStateMonitor.LoginMonitorCallback {
        private AccountType mType;

        public Zz_NomalFmListener(AccountType type) {
            this.mType = type;
        }

        @Override
        public void monitorResult(Object result, Page tag, int total) {
            // The reply is cast to ForumDataDto and its getObj() to RegisterLoginItem; any other
            // type throws ClassCastException.
            ForumDataDto obj = (ForumDataDto) result;
            // 获取缓存数据
            String getImUser = AccountManager.getInstance().getUser().getIm_user();
            // Looks up a cached user record by the IM user name of the current account.
            Bean_UserInfo userInfo = LoginSystemManage.getInstance(
                    getActivity()).getUserInfo(getImUser);

            Log.i("RegisterLoginItem",
                    "getAuthcode="
                            + ((BeanRegister_Item.RegisterLoginItem) obj
                            .getObj()).getAuthcode()
                            + "/uid="
                            + ((BeanRegister_Item.RegisterLoginItem) obj
                            .getObj()).getUid()
                            + "/getUsername"
                            + ((BeanRegister_Item.RegisterLoginItem) obj
                            .getObj()).getUsername());

            // Both branches start the chat login with the current account; the else branch first
            // builds the record from the server item and saves it, so userInfo is non-null after
            // this block, which the nickname check below relies on.
            if (userInfo != null) {
                // 已有缓存，直接登录
                ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
            } else {
                // 没有缓存，
                userInfo = UserInfoGetUtils
                        .copyUserInfo((BeanRegister_Item.RegisterLoginItem) obj
                                .getObj());
                // 缓存已经获取了的数据
                Zz_Application.getDatabase().save(userInfo);
                // 尝试登录聊天
                ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
            }
            // Stores the forum data from the reply before any branch below runs.
            UserUtils.getInstance().setRegQuanziinfo(((BeanRegister_Item.RegisterLoginItem) obj.getObj())
                    .getForumData());


            // A new registration goes to page 5 and the activity stays open. Otherwise an empty
            // nickname sends QQ and WeChat users to their binding pages, with the third-party data
            // copied into MContants. Every other case finishes the activity.
            if (((BeanRegister_Item.RegisterLoginItem) obj.getObj())
                    .isNewreg()) {
                UserUtils.getInstance().setRegComple(false);
                UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.COMMON);
                jumpActivity(5);
            }else {
                if (TextUtils.isEmpty(userInfo.getNickName())) {
                    // 没有填写资料
                    if (AccountType.QQ_TYPE == mType) {
                        MContants.bind_qq_openid = outh_uid;
                        MContants.bind_qq_token = access_token;
                        MContants.bind_th_sex = mSex;
                        MContants.bind_th_nikename = mNikeName;
                        MContants.bind_th_headurl = mHeadericonUrl;
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.QQ);
                        jumpActivity(27);
                    } else if (AccountType.WEIXIN_TYPE == mType) {
                        MContants.bind_qq_openid = outh_uid;
                        MContants.bind_qq_token = access_token;
                        MContants.bind_th_sex = mSex;
                        MContants.bind_th_nikename = mNikeName;
                        MContants.bind_th_headurl = mHeadericonUrl;
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.WX);
                        jumpActivity(31);
                    } else {
                        // finish is skipped when the fragment has no activity.
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                        // 如果是普通用户，那么就直接退出
                        IntentUtils.endSubActivity(getActivity());
                    }
                } else {
                    if(getActivity()!=null){
                        getActivity().finish();
                    }
                    IntentUtils.endSubActivity(getActivity());
                }
            }

           // Ends the login message on every path through this method, including after a page
           // jump.
           NomalFm.this.endMessage();
        }

        @Override
        public void monitorErrer(int errerCode, String errerText) {

            // For code 2117 the third-party data is copied into MContants, registration is marked
            // incomplete and the platform's binding page opens; any other code goes to
            // ErrorReporter.
            if (errerCode == 2117) {
                switch (mType) {
                    case QQ_TYPE:
                        MContants.bind_qq_openid = outh_uid;
                        MContants.bind_qq_token = access_token;
                        MContants.bind_th_sex = mSex;
                        MContants.bind_th_nikename = mNikeName;
                        MContants.bind_th_headurl = mHeadericonUrl;
                        UserUtils.getInstance().setRegComple(false);
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.QQ);
                        jumpActivity(27);
                        NomalFm.this.endMessage();
                        break;

                    case WEIXIN_TYPE:
                        MContants.bind_qq_openid = outh_uid;
                        MContants.bind_qq_token = access_token;
                        MContants.bind_th_sex = mSex;
                        MContants.bind_th_nikename = mNikeName;
                        MContants.bind_th_headurl = mHeadericonUrl;
                        UserUtils.getInstance().setRegComple(false);
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.WX);
                        jumpActivity(31);
                        NomalFm.this.endMessage();
                        break;
                    default:
                        break;
                }
            } else {
                ErrorReporter.report(errerCode);
            }
            // Ends the message for every error code, including ones the switch does not handle.
            NomalFm.this.endMessage();
        }

    }

}
