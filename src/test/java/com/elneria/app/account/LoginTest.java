/*
 * Drives the login page directly. Each test opens the page with SKIP_MAIN_KEY set, types a phone
 * number and password, taps login and idles until the outcome shows. A refused password must leave
 * the page open with a toast and no change to the stored account. A good password must store the
 * account as row 1, log the returned IM user into the chat SDK and open the main screen.
 */
package com.elneria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password on the login page. */
public class LoginTest extends AppTestBase {

    /** The login screen as the splash opens it when nobody is logged in. */
    static LoginMainAcitivity openLoginScreen() {
        return loginScreen().get();
    }

    /**
     * Returns the set-up controller instead of the activity, so callers such as the social login
     * test can also pause and resume the page.
     */
    static ActivityController<LoginMainAcitivity> loginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMainAcitivity.class);
        intent.putExtra(LoginMainAcitivity.SKIP_MAIN_KEY, true);
        return Robolectric.buildActivity(LoginMainAcitivity.class, intent).setup();
    }

    /**
     * Only types and clicks; the request runs asynchronously, so callers must idle until the
     * result they expect appears.
     */
    static void fillIn(LoginMainAcitivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_uname_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_but).performClick();
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() {
        // Row 1 may or may not already hold an account, so it is read before the attempt; the
        // null-safe uid comparison afterwards shows the refused user did not overwrite it.
        RegisterLoginItem before = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
        LoginMainAcitivity login = openLoginScreen();
        fillIn(login, "13800000003", "654321");
        idleUntil("the login error", () -> ShadowToast.getLatestToast() != null);
        // The toast must equal the message ErrorHandler gives for code 2105, since the page shows
        // the server's error through that mapping.
        assertEquals(ErrorHandler.getMessage(2105), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No account of the refused user was stored
        RegisterLoginItem after = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
        assertEquals(before == null ? null : before.getUid(), after == null ? null : after.getUid());
    }

    @Test
    public void logInWithPhoneAndPasswordStoresTheAccountLogsIntoChatAndOpensTheMainScreen() {
        LoginMainAcitivity login = openLoginScreen();
        fillIn(login, "13800000002", AccountSteps.PASSWORD);
        // Waits for the page to finish; next() then asserts that the finishing page started the
        // main screen.
        idleUntil("the login", login::isFinishing);
        next(login, MainActivity.class);
        RegisterLoginItem item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
        // The nickname comes from the server's seed data for this phone number, so it shows that
        // row 1 holds the server's reply.
        assertEquals(1, item.getIsLogin());
        assertEquals("Bob", item.getNickName());
        assertEquals(item.getIm_user(), EMChatManager.getInstance().getCurrentUser());
    }
}
