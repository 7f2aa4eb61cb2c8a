package com.elneria.app.account;

import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;

/**
 * The signed-in account: it reads the stored login of {@link UserUtils}.
 */
public class AccountManager {

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
    }

    public boolean isLogin() {
        return UserUtils.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * The logged-in account (uid, authcode, chat user), or null when logged out.
     */
    public RegisterLoginItem getUser() {
        return isLogin() ? UserUtils.getInstance().getlogin() : null;
    }

    public RegisterLoginItem getUserInfo() {
        return getUser();
    }

    /** Time the last SMS code was sent; a new one may be asked for 60 s later. */
    private long smsSentAt;

    public void setSmsSent() {
        smsSentAt = System.currentTimeMillis();
    }

    public boolean isSmsCooldown() {
        return smsSentAt != 0 && System.currentTimeMillis() - smsSentAt < 60 * 1000;
    }

    /** Key under which UserUtils.setRegQuanziinfo keeps the circle data of a new registration. */
    private static final String KEY_REG_FORUM = "user_reg_forum_data";
    private static final String KEY_CIRCLE_FID = "account_circle_fid";
    private static final String KEY_CIRCLE_FNAME = "account_circle_fname";

    /**
     * The circle data (JSON list) the server sent with a new registration, or null.
     */
    public String getQuanziJson() {
        return PreferencesUtils.loadPrefString(ZezeApplication.getInstance(), KEY_REG_FORUM);
    }

    /**
     * Remembers the circle the user opened last, for the "my circle" entry.
     */
    public void saveCircle(String fid, String fname) {
        PreferencesUtils.savePrefString(ZezeApplication.getInstance(), KEY_CIRCLE_FID, fid);
        PreferencesUtils.savePrefString(ZezeApplication.getInstance(), KEY_CIRCLE_FNAME, fname);
    }

    /** Id of the circle saved by saveCircle, or null. */
    public String getFid() {
        return PreferencesUtils.loadPrefString(ZezeApplication.getInstance(), KEY_CIRCLE_FID);
    }

    /** Name of the circle saved by saveCircle, or null. */
    public String getFname() {
        return PreferencesUtils.loadPrefString(ZezeApplication.getInstance(), KEY_CIRCLE_FNAME);
    }
}
