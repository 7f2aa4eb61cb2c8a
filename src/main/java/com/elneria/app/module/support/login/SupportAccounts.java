/*
 * Drives QQ and WeChat login through one shared UMSocialService. login_qq or login_weixin builds
 * that platform's handler and an empty DTO, then startLogin calls the controller with an auth
 * listener. When authorization completes, that listener copies openid, access token and uid into
 * the DTO and reports accreditSucceed. Then getUserInfo's data callback copies profile fields such
 * as name, image, gender and location into the same DTO and reports loginInfo. Errors, cancels and
 * a missing WeChat client each end with a toast and errorLogin. The static controller is shared by
 * all instances, while each instance keeps its own listener and DTOs.
 */
package com.elneria.app.module.support.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.l;
import com.umeng.socialize.weixin.a.a_2;
import com.elneria.app.library.utils.Device;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

import java.util.Map;

public class SupportAccounts {
    private static final String SHARE = "com.umeng.login";

    /**
     * Static and created lazily, so every SupportAccounts instance, and any outside caller of
     * getControllers, uses one controller.
     */
    public static UMSocialService mController;
    Context mContext;
    LoginListener mListener;
    /**
     * Filled in two steps, auth results first and profile fields second; login_weixin and login_qq
     * replace it with a fresh object on each attempt.
     */
    UserWeixinDto mWeixinDto;
    UserQQDto mQQDto;
    public com.umeng.socialize.sso.l qqSsoHandler;// QQ
    public com.umeng.socialize.weixin.a.a_2 weixinSsoHandler;// 微信

    public SupportAccounts(Context context, LoginListener listener) {
        mContext = context;
        // Runs before any login call so mController is non-null when login_qq, login_weixin and
        // startLogin use it; the return value is not needed here.
        getControllers();
        mListener = listener;
    }

    /**
     * Lazy and unsynchronized: the first caller builds the controller from SHARE, and later calls
     * return that same object.
     */
    public static UMSocialService getControllers() {
        if (mController == null) {
            mController = com.umeng.socialize.controller.a_2.a(SHARE);
        }
        return mController;
    }

    /**
     * 登陆qq
     */
    public void login_qq() {
        // Casts mContext to Activity, so a SupportAccounts built with a non-Activity context
        // throws ClassCastException here; login_weixin has no such cast.
        qqSsoHandler = new l((Activity) mContext,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        mController.c().a(
                qqSsoHandler);
        qqSsoHandler.i();
        // The DTO must exist before startLogin, because the auth and profile callbacks write into
        // it.
        mQQDto = new UserQQDto();
        startLogin(p.QQ);
    }

    /**
     * 登陆微信
     */
    public void login_weixin() {
        // Checks for the WeChat app package first; without it the flow stops with a toast and
        // errorLogin, and no handler or DTO is created.
        if (!Device.checkPackage(mContext, "com.tencent.mm")) {
            ToastUtils.showShortToast(mContext, "未安装微信客户端");
            mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
        } else {
            weixinSsoHandler = new a_2(mContext,
                    "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            mController.c().a(
                    weixinSsoHandler);
            weixinSsoHandler.i();
            mWeixinDto = new UserWeixinDto();
            startLogin(p.WEIXIN);
        }
    }

    /**
     * 授权
     *
     * @param platform
     */
    private void startLogin(final p platform) {
        // Only the p.QQ and p.WEIXIN platforms reach the listener; any other platform value is
        // logged or toasted but gets no listener call.
        mController.a(mContext, platform, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(p media) {
                LogUtils.i(SupportAccounts.class, "开始授权");

                if (media == p.QQ) {
                    mListener.startLogin(AccountDto.AccountType.QQ_TYPE);
                } else if (media == p.WEIXIN) {
                    mListener.startLogin(AccountDto.AccountType.WEIXIN_TYPE);
                }
            }

            @Override
            public void onError(com.umeng.socialize.a.a_2 e, p media) {
                ToastUtils.showShortToast(mContext,
                        "授权错误");
                if (media == p.QQ) {
                    mListener.errorLogin(AccountDto.AccountType.QQ_TYPE);
                } else if (media == p.WEIXIN) {
                    mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
                }
                EventTracker.getInstance().trackQqLogin(mContext, false);
                LogUtils.i(SupportAccounts.class, "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, p platform) {
                LogUtils.i(SupportAccounts.class, "授权成功");

                // An empty or missing uid ends the flow here, with no accreditSucceed, no
                // getUserInfo and no errorLogin.
                String uid = bundle.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    if (platform == p.QQ) {
                        mQQDto.setOpenid(bundle.getString("openid"));
                        mQQDto.setAccess_token(bundle.getString("access_token"));
                        mQQDto.setUid(uid);
                        mListener.accreditSucceed(AccountDto.AccountType.QQ_TYPE, mQQDto);

                    } else if (platform == p.WEIXIN) {
                        mWeixinDto.setOpenid(bundle.getString("openid"));
                        mWeixinDto.setUid(uid);
                        mWeixinDto.setAccess_token(bundle
                                .getString("access_token"));
                        mListener.accreditSucceed(AccountDto.AccountType.WEIXIN_TYPE,
                                mWeixinDto);
                    }
                    // The profile fetch starts only after accreditSucceed, so the listener sees
                    // the token-bearing DTO before the profile-filled one; both calls pass the
                    // same object.
                    getUserInfo(platform);
                }
            }

            @Override
            public void onCancel(p platform) {
                if (platform == p.QQ) {
                    mListener.errorLogin(AccountDto.AccountType.QQ_TYPE);
                } else if (platform == p.WEIXIN) {
                    mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
                }
                ToastUtils.showShortToast(mContext,
                        "取消授权");
            }
        });
    }

    /**
     * Called from the auth callback with the same platform; it expects login_qq or login_weixin to
     * have created the matching DTO.
     */
    final void getUserInfo(final p platform) {
        mController.a(mContext, platform, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                LogUtils.i(SupportAccounts.class, "三方登陆成功");
                if (platform == p.QQ) {
                    if (info != null) {
                        mQQDto.setGender((String) info.get("gender"));
                        mQQDto.setProfile_image_url((String) info
                                .get("profile_image_url"));
                        mQQDto.setScreen_name((String) info.get("screen_name"));
                        // Overwrites the uid stored at authorization with the map's uid entry,
                        // which becomes null if the map has none.
                        mQQDto.setUid((String) info.get("uid"));
                        mQQDto.setType(AccountDto.AccountType.QQ_TYPE);
                        mListener.loginInfo(AccountDto.AccountType.QQ_TYPE, mQQDto);
                    }
                } else if (platform == p.WEIXIN) {
                    if (info != null) {
                        mWeixinDto.setCity((String) info.get("city"));
                        mWeixinDto.setCountry((String) info.get("country"));
                        mWeixinDto.setHeadimgurl((String) info.get("headimgurl"));
                        mWeixinDto.setLanguage((String) info.get("language"));
                        mWeixinDto.setNickname((String) info.get("nickname"));
                        // Replaces the openid from authorization with the one in the profile map.
                        mWeixinDto.setOpenid((String) info.get("openid"));
                        mWeixinDto.setProvince((String) info.get("province"));
                        // sex arrives as an Integer, so 1 becomes "1"; a missing entry becomes the
                        // text "null" through String.valueOf(Object), and a non-Integer value
                        // throws ClassCastException.
                        mWeixinDto.setSex(String.valueOf((Integer) info.get("sex")));
                        mWeixinDto.setType(AccountDto.AccountType.WEIXIN_TYPE);
                        mWeixinDto.setUnionid((String) info.get("unionid"));
                        mListener.loginInfo(AccountDto.AccountType.WEIXIN_TYPE, mWeixinDto);
                    }
                }

            }
        });
    }

}
