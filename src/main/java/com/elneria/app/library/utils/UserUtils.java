package com.elneria.app.library.utils;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;

/**
 * The signed-in account as stored on the device: the login row (id 1) that LoginManager saves in
 * the app database, plus the state of an unfinished registration.
 */
public class UserUtils {

    /** Id of the single stored login row. */
    private static final int LOGIN_ROW_ID = 1;

    private static final String KEY_REG_COMPLETE = "user_reg_complete";
    private static final String KEY_UNREG_TYPE = "user_unreg_complete_type";
    private static final String KEY_REG_FORUM = "user_reg_forum_data";

    private static UserUtils instance;

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    private UserUtils() {
    }

    /**
     * The stored login row, or null when none was ever saved. It is read afresh on each call;
     * changes to the returned object are not stored.
     */
    public RegisterLoginItem getlogin() {
        ZEZEDatabaseProvider db = AppInitializer.getDatabaseProvider();
        if (db == null) {
            return null;
        }
        return db.query(RegisterLoginItem.class, LOGIN_ROW_ID);
    }

    /**
     * True when a login row exists and is marked logged in.
     */
    public boolean isLogin() {
        RegisterLoginItem item = getlogin();
        return item != null && item.getIsLogin() == 1;
    }

    /**
     * Marks the stored login as logged out (the row is kept, so the last account stays known)
     * and forgets any unfinished registration.
     */
    public void clearLoging() {
        RegisterLoginItem item = getlogin();
        if (item != null && item.getIsLogin() != 0) {
            item.setIsLogin(0);
            AppInitializer.getDatabaseProvider().save(item);
        }
        Context context = ZezeApplication.getInstance();
        if (context != null) {
            PreferencesUtils.savePrefBoolean(context, KEY_REG_COMPLETE, true);
            PreferencesUtils.savePrefString(context, KEY_UNREG_TYPE, null);
            PreferencesUtils.savePrefString(context, KEY_REG_FORUM, null);
        }
    }

    /**
     * Whether the account's registration data (profile) is complete; false after a login that
     * still needs the profile screens.
     */
    public void setRegComple(boolean complete) {
        PreferencesUtils.savePrefBoolean(ZezeApplication.getInstance(), KEY_REG_COMPLETE, complete);
    }

    /**
     * The way the account with an unfinished registration signed up.
     */
    public void setUnRegCompleType(AccountDto.RegistType type) {
        PreferencesUtils.savePrefString(ZezeApplication.getInstance(), KEY_UNREG_TYPE,
                type == null ? null : type.name());
    }

    /**
     * The forum (circle) data the server sent with a new registration.
     */
    public void setRegQuanziinfo(String forumData) {
        PreferencesUtils.savePrefString(ZezeApplication.getInstance(), KEY_REG_FORUM, forumData);
    }
}
