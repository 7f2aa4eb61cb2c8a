/*
 * Helpers for the contacts code: a per-user stored update time, the MD5 signature sent with friend
 * add, delete and check requests, and field-by-field conversions between contact and profile
 * beans. getUpTime and saveUpTime share one serialized store, with entries keyed by the logged-in
 * uid. Each copy method returns an empty target bean when its source is null, and it turns many
 * null or empty strings into "".
 */
package com.elneria.app.presentation.model.business.message;

import android.text.TextUtils;

import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UTimeDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.security.SecurityUtils;
import com.elneria.library.core.store.impl.SerializeStore;

import java.net.URI;

/**
 * 联系人相关的工具类
 *
 */
public class UConcactsUtils {
    /**
     * 获取更新时间的对象
     *
     * @return
     */
    public static UTimeDto getUpTime() {
        // The current time is the fallback when no user is logged in or nothing is saved yet.
        UTimeDto bean = new UTimeDto();
        bean.setUtime(String.valueOf(System.currentTimeMillis()));
        if(LoginManager.getInstance().isLoggedIn()){
            // Entries live under the public base path plus "/userTime/", one per uid.
            SerializeStore store = new SerializeStore(Configuration.getConfiguration().getPublicBasePath() + "/userTime/", null);
            UTimeDto saved = (UTimeDto) store.load(LoginManager.getInstance().getUid());
            if (saved != null) {
                // A saved value takes precedence over the current time, so the first call after
                // login with nothing stored returns the present time.
                bean = saved;
            }
        }
        return bean;
    }

    /**
     * 保存更新时间的对象
     */
    public static void saveUpTime() {
        // Always stores the current time, not a passed value; when logged out it does nothing.
        UTimeDto bean = new UTimeDto();
        bean.setUtime(String.valueOf(System.currentTimeMillis()));
        if(LoginManager.getInstance().isLoggedIn()){
            SerializeStore store = new SerializeStore(Configuration.getConfiguration().getPublicBasePath() + "/userTime/", null);
            store.save(bean, LoginManager.getInstance().getUid());
        }
    }

    /**
     * 加好友 删除好友的加密串
     *
     * @param domain
     * @param uid
     * @param fuid
     * @return
     */
    public static String getAddSigny(String domain, String uid, String fuid) {
        // Any failure, such as a domain that does not parse as a URI, leaves the result as "".
        String ssign = "";
        URI uri;
        try {
            uri = new URI(domain);
            // Inner hash covers host and path only, not scheme or query: for host h, path /p, uid
            // 12 and fuid 34 the result is md5(md5("h/p") + "1234"), both in UTF-8.
            ssign = SecurityUtils.getMd5(SecurityUtils.getMd5(uri.getHost() + uri.getPath(), "UTF-8")
                    + uid + fuid, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ssign;
    }


    /**
     * String fields copy across with null or empty mapped to "", so callers never see null text
     * from the result.
     */
    public static FriendContactsDto copyFriendContactsDto(UncertaintyContactsDto uContactsDto) {
        FriendContactsDto bean = new FriendContactsDto();
        if (uContactsDto != null) {
            bean.setArea(TextUtils.isEmpty(uContactsDto.getArea()) ? "" : uContactsDto.getArea());
            bean.setIm_user(TextUtils.isEmpty(uContactsDto.getIm_user()) ? "" : uContactsDto.getIm_user());
            bean.setAvatar(TextUtils.isEmpty(uContactsDto.getAvatar()) ? "" : uContactsDto.getAvatar());
            bean.setAccount(TextUtils.isEmpty(uContactsDto.getAccount()) ? "" : uContactsDto.getAccount());
            bean.setUid(TextUtils.isEmpty(uContactsDto.getUid()) ? "" : uContactsDto.getUid());
            bean.setLatitude(TextUtils.isEmpty(uContactsDto.getLatitude()) ? "" : uContactsDto.getLatitude());
            bean.setLetter(TextUtils.isEmpty(uContactsDto.getLetter()) ? "" : uContactsDto.getLetter());
            bean.setNickname(TextUtils.isEmpty(uContactsDto.getNickname()) ? "" : uContactsDto.getNickname());
            bean.setLongitude(TextUtils.isEmpty(uContactsDto.getLongitude()) ? "" : uContactsDto.getLongitude());
            bean.setPhone(TextUtils.isEmpty(uContactsDto.getPhone()) ? "" : uContactsDto.getPhone());
            bean.setHeaderTitle(TextUtils.isEmpty(uContactsDto.getHeaderTitle()) ? "" : uContactsDto.getHeaderTitle());
            bean.setRemark(TextUtils.isEmpty(uContactsDto.getRemark()) ? "" : uContactsDto.getRemark());
            // Item type and the letter flags are copied unchanged.
            bean.setItemType(uContactsDto.getItemType());
            bean.setIsShowLetter(uContactsDto.isShowLetter());
            bean.setIsSortLetter(uContactsDto.isSortLetter());
        }
        return bean;
    }

    public static Bean_UserInfo copyBean_UserInfoDto(PersionInfoBean personBean) {
        Bean_UserInfo bean = new Bean_UserInfo();
        if (personBean != null) {
            // Age and credits are converted with String.valueOf and Integer.valueOf; email, grade,
            // nickname and sex skip the "" default, so a null stays null.
            bean.setAge(String.valueOf(personBean.getAge()));
            bean.setCredits(Integer.valueOf(personBean.getCredits()));
            bean.setEmail(personBean.getEmail());
            bean.setGrade(personBean.getGrade());
            bean.setNickName(personBean.getNickName());
            bean.setSex(personBean.getSex());
            bean.setIm_user(TextUtils.isEmpty(personBean.getIm_user()) ? "" : personBean.getIm_user());
            bean.setAvatar(TextUtils.isEmpty(personBean.getAvatar()) ? "" : personBean.getAvatar());
            bean.setUid(TextUtils.isEmpty(personBean.getUid()) ? "" : personBean.getUid());
        }
        return bean;
    }


    public static UncertaintyContactsDto copyPersionInfoBean(PersionInfoBean bean) {
        UncertaintyContactsDto uContactsDto = new UncertaintyContactsDto();
        if (bean != null) {
            uContactsDto.setIm_user(TextUtils.isEmpty(bean.getIm_user()) ? "" : bean.getIm_user());
            uContactsDto.setAvatar(TextUtils.isEmpty(bean.getAvatar()) ? "" : bean.getAvatar());
            // The profile's username becomes the contact's account.
            uContactsDto.setAccount(TextUtils.isEmpty(bean.getUsername()) ? "" : bean.getUsername());
            uContactsDto.setUid(TextUtils.isEmpty(bean.getUid()) ? "" : bean.getUid());
            uContactsDto.setNickname(TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName());
            uContactsDto.setPhone(TextUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());
            uContactsDto.setHeaderTitle(TextUtils.isEmpty(bean.getHeaderTitle()) ? "" : bean.getHeaderTitle());
            // Only these eight fields are filled; area, location, letter and remark keep the new
            // bean's defaults.
            uContactsDto.setItemType(bean.getItemType());
        }
        return uContactsDto;
    }
}
