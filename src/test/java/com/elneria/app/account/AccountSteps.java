package com.elneria.app.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;

import org.robolectric.Robolectric;

/**
 * Account steps for tests of every area. The stand-in server seeds users 13800000001 to
 * 13800000006, all with password {@link #PASSWORD}.
 */
public final class AccountSteps {

    public static final String PASSWORD = "123456";

    private AccountSteps() {
    }

    /**
     * Logs in on the login page (LoginMainAcitivity as ActivityUtils.startLoginActivity opens it:
     * phone and password typed in, login button; LoginManager.loginByCommon then sends user/login
     * and logs into the IM with the im_user/im_pass the server returned, which stores the account
     * as row 1) and waits for the result. The login page finishes; nothing else is started.
     * Fails on a login error. Returns the stored account (uid, authcode, im_user...).
     */
    public static RegisterLoginItem logIn(String phone, String password) {
        final Object[] result = new Object[1];
        String key = "AccountSteps.logIn";
        LoginManager.getInstance().dispatchAccountResult(AccountDto.AccountType.COMMON_TYPE,
                new AccountRegistry.AccountListener() {
                    @Override
                    public void onAccountData(AccountDto.AccountType type, Object data, Page page, int code) {
                        result[0] = data;
                    }

                    @Override
                    public void onAccountError(AccountDto.AccountType type, int code, String message) {
                        result[0] = "failed with code " + code + ": " + message;
                    }
                }, key);
        try {
            LoginMainAcitivity login = Robolectric.buildActivity(LoginMainAcitivity.class).setup().get();
            ((EditText) login.findViewById(R.id.login_uname_edit)).setText(phone);
            ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
            login.findViewById(R.id.login_but).performClick();
            AppTestBase.idleUntil("login of " + phone, () -> result[0] != null);
        } finally {
            LoginManager.getInstance().removeAccount(key);
        }
        if (result[0] instanceof String) {
            fail(phone + ": " + result[0]);
        }
        RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
        assertNotNull("no stored account after login of " + phone, item);
        return item;
    }

    /** Logs in one of the seeded users (1 to 6) with the seeded password. */
    public static RegisterLoginItem logIn(int seededUser) {
        return logIn("1380000000" + seededUser, PASSWORD);
    }
}
