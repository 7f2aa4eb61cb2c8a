/*
 * Drives login, registration, verification-code and logout requests through UserLoginBiz and turns
 * each typed result into side effects. initPresenter must run first: it creates the business
 * object and registers this presenter as its listener, after which onExecute starts a request.
 * Logout and code outcomes go to the single registered listener. Login and registration results
 * are saved to the database, switch the login state in LoginSystemManage and are broadcast through
 * LoginStateMonitor to callbacks registered for the matching type. Successful requests also send
 * profile and login-mode events to the statistics helper.
 */
package com.elneria.app.presentation.presenter.login;

import android.content.Context;

import com.jq.commont.bean.BeanRegister_Item;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.fm.Zz_RegIndexUserinfo;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.login.LoginBizListener;
import com.elneria.app.presentation.model.business.login.UserLoginBiz;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import org.elrivex.mini.utils.NewMessageMonitor;

/**
 * 用户登录／注册／登出表示层
 *
 */
public class LoginPresenter implements LoginBizListener, IBasePresenter<IBasePresenterLinstener> {

    /**
     * Created in initPresenter, and every other method dereferences it, so the presenter is
     * unusable until that call.
     */
    private UserLoginBiz mBiz;
    private Context mContext;
    /**
     * Type of the most recent onExecute call. Successful login broadcasts use it rather than the
     * type reported with the result, so the two differ if a second request starts before the first
     * returns.
     */
    private AccountDto.AccountType mType;
    /**
     * Single listener set by registerListener. It receives only logout and verification-code
     * outcomes, and every use is null-checked.
     */
    private IBasePresenterLinstener mLinstener;

    /**
     * Does no setup, so initPresenter must be called before onExecute.
     */
    public LoginPresenter() {

    }

    @Override
    public void initPresenter(Context _context) {
        mContext = _context;
        mBiz = new UserLoginBiz();
        mBiz.initBiz(mContext);
        mBiz.registerListener(this);
    }

    @Override
    public void onExecute(Object... data) {
        // An empty call leaves mType at its previous value, and a non-empty one must start with an
        // AccountType or the cast throws. The full array, type included, is passed on to
        // startData.
        if (data.length > 0) {
            mType = (AccountDto.AccountType) data[0];
        }
        mBiz.startData(data);
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        mLinstener = listener;
    }

    /**
     * Untyped callbacks are ignored; this presenter acts only on the overloads that also carry an
     * AccountType.
     */
    @Override
    public void dataResult(Object results, Page mPage, int requestType) {
    }

    @Override
    public void errerResult(int errerCode, String errerMessage) {
    }

    /**
     * A requestCode of 1 means success in every branch, and any other value is treated as an error
     * code. zhuGe runs at the end for every branch and outcome, but it records an event only on
     * success.
     */
    @Override
    public void dataResult(AccountDto.AccountType accountType, Object result, Page mPage, int requestCode) {
        if (accountType == AccountDto.AccountType.LOGOUT_USER) {
            if (requestCode == 1) {
                if (mLinstener != null) {
                    // Success is reported with null data, so only the request code reaches the
                    // listener.
                    mLinstener.dataResult(null, null, requestCode);
                    // The null issue to NewMessageMonitor happens only when a listener is
                    // registered, while the login-state reset below runs regardless.
                    NewMessageMonitor.getInstance().IssuedMonitor(null);
                }
                LoginSystemManage.getInstance(mContext).setLoginState(false);
                LoginSystemManage.getInstance(Zz_Application.getApplication()).issuedLoginState(false);
            } else {
                if (mLinstener != null) {
                    // The failing requestCode doubles as the error code, and no message is
                    // available here.
                    mLinstener.errerResult(requestCode, null);
                }
            }
        } else if (accountType == AccountDto.AccountType.GET_REG_CODE) {
            if (requestCode == 1) {
                if (mLinstener != null) {
                    mLinstener.dataResult(null, null, requestCode);
                }
            } else {
                if (mLinstener != null) {
                    mLinstener.errerResult(requestCode, null);
                }
            }
        } else if (accountType == AccountDto.AccountType.QQ_TYPE || accountType == AccountDto.AccountType.WEIXIN_TYPE) {
            if (requestCode == 1) {
                // Third-party login results arrive wrapped in a ForumDataDto whose obj is the
                // account item. The wrapper, not the item, is what the monitors receive.
                ForumDataDto dto = (ForumDataDto) result;
                BeanRegister_Item.RegisterLoginItem item = (BeanRegister_Item.RegisterLoginItem) dto.getObj();
                // isLogin is set to the request code, which in this branch is always 1, before the
                // item is saved.
                item.setIsLogin(requestCode);
                // The item is saved before the login state changes and the monitors fire, so the
                // stored account is already in place when they run.
                Zz_Application.getDatabase().save(item);
                LoginSystemManage.getInstance(mContext).setLoginState(true);
                // Dispatch goes to monitors registered for mType, the type of the last onExecute,
                // not to accountType.
                LoginStateMonitor.getInstance().IssuedMonitor(mType, dto, mPage, requestCode);
                LoginSystemManage.getInstance(Zz_Application.getApplication()).issuedLoginState(true);

                if (mContext != null && item != null) {
                    ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                    mZhuGeStatisticsUtils.putParam("avatar", item.getAvatar());
                    mZhuGeStatisticsUtils.putParam("name", item.getNickName());
                    // Sex code "1" maps to 男, "2" to 女, and anything else, null included, to an
                    // empty string.
                    mZhuGeStatisticsUtils.putParam("gender", "1".equals(item.getSex()) ? "男" : "2".equals(item.getSex()) ? "女" : "");
                    mZhuGeStatisticsUtils.putParam("email", item.getEmail());
                    mZhuGeStatisticsUtils.putParam("mobile", "");
                    mZhuGeStatisticsUtils.putParam("年级", item.getGrade());
                    mZhuGeStatisticsUtils.putParam("账号", item.getUsername());
                    mZhuGeStatisticsUtils.identify(item.getUid());
                }
            } else {
                // Errors go only to LoginStateMonitor, matched by the reported accountType and
                // sent with no message. The single listener is not told.
                LoginStateMonitor.getInstance().IssuedErrerMonitor(accountType, requestCode, null);
            }
        } else {
            if (requestCode == 1) {
                // Registration results are wrapped the same way as third-party logins. Every other
                // remaining type delivers the account item itself as result.
                if (accountType == AccountDto.AccountType.REGISTER_COMMON || accountType == AccountDto.AccountType.REGISTER_SUPPORT) {
                    ForumDataDto dto = (ForumDataDto) result;
                    BeanRegister_Item.RegisterLoginItem item = (BeanRegister_Item.RegisterLoginItem) dto.getObj();
                    item.setIsLogin(requestCode);
                    Zz_Application.getDatabase().save(item);
                    LoginSystemManage.getInstance(mContext).setLoginState(true);
                    LoginStateMonitor.getInstance().IssuedMonitor(mType, dto, mPage, requestCode);
                    LoginSystemManage.getInstance(Zz_Application.getApplication()).issuedLoginState(true);
                } else {
                    BeanRegister_Item.RegisterLoginItem item = (BeanRegister_Item.RegisterLoginItem) result;
                    item.setIsLogin(requestCode);
                    Zz_Application.getDatabase().save(item);
                    LoginSystemManage.getInstance(mContext).setLoginState(true);
                    // Here the item itself, not a wrapper, is what the monitors receive.
                    LoginStateMonitor.getInstance().IssuedMonitor(mType, item, mPage, requestCode);
                    LoginSystemManage.getInstance(Zz_Application.getApplication()).issuedLoginState(true);

                    // Only this path and the third-party login path send profile data to
                    // statistics; registration results do not.
                    if (mContext != null && item != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        mZhuGeStatisticsUtils.putParam("avatar", item.getAvatar());
                        mZhuGeStatisticsUtils.putParam("name", item.getNickName());
                        mZhuGeStatisticsUtils.putParam("gender", "1".equals(item.getSex()) ? "男" : "2".equals(item.getSex()) ? "女" : "");
                        mZhuGeStatisticsUtils.putParam("email", item.getEmail());
                        mZhuGeStatisticsUtils.putParam("mobile", "");
                        mZhuGeStatisticsUtils.putParam("年级", item.getGrade());
                        mZhuGeStatisticsUtils.putParam("账号", item.getUsername());
                        mZhuGeStatisticsUtils.identify(item.getUid());
                    }
                }
            } else {
                LoginStateMonitor.getInstance().IssuedErrerMonitor(accountType, requestCode, null);
            }
        }
        zhuGe(accountType, requestCode);
    }

    /**
     * Records one statistics event for a successful request. The type argument is the request
     * code, so nothing happens unless it is 1. Types not listed, such as logout and
     * verification-code requests, fall to default and record nothing.
     */
    private void zhuGe(AccountDto.AccountType accountType, int type) {
        if (type == 1) {
            switch (accountType) {
                case QQ_TYPE:
                    if (mContext != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        // The login cases share one event name and differ only in the login-mode
                        // label.
                        mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_login_mode), "QQ登录");
                        mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_login));
                    }
                    break;
                case WEIXIN_TYPE:
                    if (mContext != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_login_mode), "微信登录");
                        mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_login));
                    }
                    break;
                case COMMON_TYPE:
                    if (mContext != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_login_mode), "手机登录");
                        mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_login));
                    }
                    break;
                case REGISTER_COMMON:
                    if (mContext != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_register_mode), "手机注册");
                        mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_register));
                    }
                    break;
                case REGISTER_SUPPORT:
                    // The registration mode comes from the business object's stored RegistType. A
                    // type other than QQ or WX still sends the event, but without a mode
                    // parameter.
                    if (mBiz != null && mBiz.getmRegistType() != null && mContext != null) {
                        ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                        if (mBiz.getmRegistType() == AccountDto.RegistType.QQ) {
                            mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_register_mode), "QQ注册");
                        } else if (mBiz.getmRegistType() == AccountDto.RegistType.WX) {
                            mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_register_mode), "微信注册");
                        }
                        mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_register));
                    }
                    break;
                case BIND_ACCOUNT:
                    if (mBiz != null && mBiz.getmRegistType() != null & mContext != null) {
                        // Bind events are recorded only when the stored RegistType is COMMON; for
                        // any other type nothing is sent.
                        if (mBiz.getmRegistType() == AccountDto.RegistType.COMMON) {
                            ZhuGeStatisticsUtils mZhuGeStatisticsUtils = new ZhuGeStatisticsUtils(mContext);
                            mZhuGeStatisticsUtils.putParam(mContext.getResources().getString(R.string.zhuge_register_mode), "pc绑定");
                            mZhuGeStatisticsUtils.onEvent(mContext.getResources().getString(R.string.zhuge_register));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failure overload from the business layer. Logout and code errors reach the single listener
     * with their message, and everything else goes to LoginStateMonitor for that accountType. No
     * statistics are recorded on this path.
     */
    @Override
    public void errerResult(AccountDto.AccountType accountType, int errerCode, String errerMessage) {
        if (accountType == AccountDto.AccountType.LOGOUT_USER) {
            if (mLinstener != null) {
                mLinstener.errerResult(errerCode, errerMessage);
            }
            // A failed logout still marks the user as logged out locally. A logout result with a
            // non-1 code, by contrast, leaves the state untouched.
            LoginSystemManage.getInstance(mContext).setLoginState(false);
        } else if (accountType == AccountDto.AccountType.GET_REG_CODE) {
            if (mLinstener != null) {
                mLinstener.errerResult(errerCode, errerMessage);
            }
        } else {
            LoginStateMonitor.getInstance().IssuedErrerMonitor(accountType, errerCode, errerMessage);
        }
    }

}
