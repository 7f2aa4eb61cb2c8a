package com.elneria.app.account;

import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;

/**
 * The signed-in account for the screens of the 1.0.10 line inside presentation; it reads the
 * same stored login as {@link UserUtils}.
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
}
