/*
 * Gives screens one entry point for account work. Each login, register, bind, logout and code
 * request builds a new LoginPresenter, gives it the stored Context and runs it with an
 * AccountDto.AccountType as the first argument. Login state is read from and written to the local
 * database record of RegisterLoginItem with key 1. The user getters return data only while that
 * record says logged in. Listener registration and login-state broadcasts go straight through to
 * the LoginStateMonitor singleton.
 */
package com.elneria.app.presentation.presenter.login;

import android.content.Context;
import android.text.TextUtils;

import com.jq.commont.bean.BeanRegister_Item;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.fm.Zz_RegIndexUserinfo;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 提供网络登陆，注册等功能监听
 */
public class LoginSystemManage {

    private  static  LoginSystemManage mManage ;

    /**
     * Handed to initPresenter of every presenter built here; it is the context given when the
     * instance was made.
     */
    private Context mContext;

    /**
     * Lazily creates the shared instance; the Context from the first call is kept for every later
     * request, so a different Context passed later has no effect.
     */
    public static LoginSystemManage getInstance(Context context) {
        if (mManage == null) {
            mManage = new LoginSystemManage(context);
        }

        return mManage;
    }

    public LoginSystemManage(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 注册登陆状态监听
     * @param type
     * @param callback
     * @param tag
     */
    public void registerLoginListener(AccountDto.AccountType type,LoginStateMonitor.LoginMonitorCallback callback , String tag){
        // Forwarded unchanged to the monitor; the tag is the key later checked or removed by
        // isLoginRegister and cancelLoginRegister.
        LoginStateMonitor.getInstance().register(type, callback, tag);
    }

    /**
     * 提交qq登陆
     *
     * @param token
     * @param openid
     */
    public void postQQLogin(String token, String openid) {
        //提交登陆
        // 登陆事件
        LoginPresenter presenter = new LoginPresenter();
        // No listener is attached, so this method reports nothing back itself; the presenter
        // receives the type first, then token and openid in that order.
        presenter.initPresenter(mContext);
        //qq登陆
        presenter.onExecute(AccountDto.AccountType.QQ_TYPE, token, openid);
    }

    /**
     * 微信登陆
     *
     * @param token
     * @param openid
     */
    public void postWeixinLogin(String token, String openid) {
        //提交登陆
        // 登陆事件
        LoginPresenter presenter = new LoginPresenter();
        // Same steps as the QQ login, differing only in the WEIXIN_TYPE argument.
        presenter.initPresenter(mContext);
        //微信登陆
        presenter.onExecute(AccountDto.AccountType.WEIXIN_TYPE, token, openid);
    }

    /**
     * 普通登陆验证
     *
     * @param account
     * @param pass
     */
    public void postCommonLogin(String account, String pass) {
        LoginPresenter presenter = new LoginPresenter();
        // As in every method here, initPresenter runs before onExecute because it gives the
        // presenter its Context.
        presenter.initPresenter(mContext);
        //普通登陆
        presenter.onExecute(AccountDto.AccountType.COMMON_TYPE, account, pass);
    }

    /**
     * 普通用户注册
     *
     * @param account 电话号码
     * @param pass    密码
     * @param reqCode 验证码
     */
    public void registerCommon(String account, String pass, String reqCode) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.initPresenter(mContext);
        //普通注册
        presenter.onExecute(AccountDto.AccountType.REGISTER_COMMON, account, pass, reqCode);
    }

    /**
     * 成为验证该用户
     * @param type
     * @param account
     * @param role
     */
    public void registerSupport(Zz_RegIndexUserinfo.UserType type,String account, String role) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.initPresenter(mContext);
        // Unlike bindAccount, the UserType is passed as it is rather than converted to a
        // RegistType.
        presenter.onExecute(AccountDto.AccountType.REGISTER_SUPPORT,type, account, role);
    }

    /**
     * 注销登陆用户
     *
     */
    public void logoutUser(IBasePresenterLinstener linstener) {
        LoginPresenter presenter = new LoginPresenter();
        // The listener is set before initPresenter and onExecute, so it is already in place when
        // the request starts.
        presenter.registerListener(linstener);
        presenter.initPresenter(mContext);
        //注销
        presenter.onExecute(AccountDto.AccountType.LOGOUT_USER);
    }

    /**
     * 验证码
     *
     * @param linstener
     * @param phone
     */
    public void verificationCode(IBasePresenterLinstener linstener, String phone) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.registerListener(linstener);
        presenter.initPresenter(mContext);
        presenter.onExecute(AccountDto.AccountType.GET_REG_CODE, phone);
    }

    /**
     * 绑定账号
     *
     * @param type
     * @param account   手机号
     * @param pass      密码
     * @param thirdUid
     * @param token
     */
    public void bindAccount(Zz_RegIndexUserinfo.UserType type, String account, String pass, String thirdUid, String token) {
        // RegistType.valueOf(type.name()) maps the UserType to the RegistType constant with the
        // same name; if none exists, valueOf throws IllegalArgumentException before any request is
        // made.
        LoginPresenter presenter = new LoginPresenter();
        presenter.initPresenter(mContext);
        //绑定账号
        presenter.onExecute(AccountDto.AccountType.BIND_ACCOUNT, AccountDto.RegistType.valueOf(type.name()), account, pass, thirdUid, token);
    }

    /**
     * 判断登录状态
     * @return
     */
    public boolean isLogin(){
        // A missing record counts as logged out, and only a stored isLogin of exactly 1 counts as
        // logged in; for example 0 or 2 both give false.
        BeanRegister_Item.RegisterLoginItem login = null  ;
        if (Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) != null){
            login  = Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) ;
        }
        if (login != null){
            return login.getIsLogin() == 1 ;
        }
        return false;
    }

    /**
     * 设置登录状态
     * @param isLogin
     */
    public void setLoginState(boolean isLogin){
        BeanRegister_Item.RegisterLoginItem login  = null  ;
        if (Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) != null){
            login  = Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) ;
        }
        // With no record stored nothing is written, so this can change the state of an existing
        // record but never creates one.
        if (login != null){
            login.setIsLogin(isLogin ?  1 : 0);
            Zz_Application.getDatabase().save(login) ;
        }
    }

    /**
     * 查询登陆用户信息
     * @return
     */
    public BeanRegister_Item.RegisterLoginItem getUser(){
        // Returns null when the record is missing or isLogin() is false, so a stored but
        // logged-out record is not handed out.
        if (Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) != null && isLogin()){
            return Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) ;
        }
        return null ;
    }

    /**
     * 查询登陆用户id
     * @return
     */
    public String getUserID(){
        // Same guard as getUser; the uid comes from the same key-1 record.
        if (Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) != null && isLogin()){
            return Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1).getUid() ;
        }
        return null ;
    }

    /**
     * 获取授权id
     * @return
     */
    public String getAuthcode(){
        // Returns the stored authcode under the same two conditions, otherwise null.
        if (Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1) != null && isLogin()){
            return Zz_Application.getDatabase().query(BeanRegister_Item.RegisterLoginItem.class, 1).getAuthcode() ;
        }
        return null ;
    }

    /**
     * 获取用户信息
     * @return
     */
    public Bean_UserInfo getUserInfo(String uId){
        // A null or empty uId returns null before any query; otherwise the profile is looked up by
        // uId and returned only while logged in, so cached profiles stay hidden after logout.
        if (!TextUtils.isEmpty(uId) && Zz_Application.getDatabase().query(Bean_UserInfo.class, uId) != null && isLogin()){
            return Zz_Application.getDatabase().query(Bean_UserInfo.class, uId) ;
        }
        return null ;
    }


    /**
     * 根据登陆通知在调用
     *  注册登陆通知
     * @param callback
     * @param tag
     */
    public void registerloginStateListener(LoginStateMonitor.LoginStateCallback callback , String tag){
        // A null callback or tag is dropped silently and nothing is registered.
        if (callback != null && tag != null){
            LoginStateMonitor.getInstance().registerloginStateListener(callback, tag) ;
        }
    }

    /**
     * 通知登陆
     */
    public void issuedLoginState(boolean loginState){
        // Only passes the flag to IssuedLoginState; the stored state in the database is not
        // touched, which is what setLoginState does.
        LoginStateMonitor.getInstance().IssuedLoginState(loginState);
    }


    /**
     * 取消登陆监听
     */
    public void cancelLoginStateRegister(String tag){
        LoginStateMonitor.getInstance().cancelLoginStateRegister(tag);
    }

    /**
     * 是否注册
     */
    public boolean isLoginStateRegister(String tag){
        // This and the methods on either side are single calls to the monitor method of matching
        // name, each keyed by the tag given at registration.
        return LoginStateMonitor.getInstance().isRegisterLoginState(tag) ;
    }

    /**
     * 封装方法
     */
    public boolean isLoginRegister(String tag){
        return LoginStateMonitor.getInstance().isRegister(tag) ;
    }

    /**
     * 取消
     */
    public void cancelLoginRegister(String tag){
        LoginStateMonitor.getInstance().cancelRegister(tag);
    }

}
