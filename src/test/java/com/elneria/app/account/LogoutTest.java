/*
 * Covers two ways a login ends. In the first, seeded user 5 taps exit in settings; the local row,
 * LoginManager and the chat SDK must show nobody logged in, and a direct server call with the old
 * uid and authcode must get CODE_LOGIN_INVALID. In the second, seeded user 6's session is ended on
 * the server without the app knowing. An authenticated save from the school screen must then make
 * the app log out and open the login page.
 */
package com.elneria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;
import com.elneria.app.presentation.view.activitys.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log out; and a session the server no longer knows (2103) ends the login. */
public class LogoutTest extends AppTestBase {

    @Test
    public void logOutFromTheSettingsEndsTheSessionHereAndOnTheServer() {
        RegisterLoginItem me = AccountSteps.logIn(5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View exit = settings.findViewById(R.id.setting_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // The settings screen finishing is the sign that the logout has completed; the toast is
        // read right after.
        idleUntil("the logout", settings::isFinishing);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());

        // Row 1 stays in the database after logout with isLogin set to 0, so the query still
        // returns a row.
        assertEquals(0, AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getIsLogin());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // the server no longer takes the session
        assertEquals(ErrorHandler.CODE_LOGIN_INVALID, ServerCalls.get("c=user&a=getFeed&uid=" + me.getUid()
                + "&authcode=" + me.getAuthcode()).getIntValue("code"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsEndsTheLoginAndOpensTheLoginScreen() throws Exception {
        // The logout that follows goes through ServerCalls, not through the app, so the app keeps
        // its now-dead uid and authcode.
        RegisterLoginItem me = AccountSteps.logIn(6);
        // the session ends on the server (as a logout elsewhere with the same session does)
        ServerCalls.get("c=user&a=logout&uid=" + me.getUid() + "&authcode=" + me.getAuthcode());

        // FINISH_SELECT_SCHOOL with a filled-in school makes the OK button send an authenticated
        // save, which is the request the server refuses.
        SchoolInfo school = new SchoolInfo();
        school.setSchoolName("City Arts Academy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSchoolIndex.class);
        intent.putExtra(SelectSchoolIndex.SCHOOL_TYPE_KEY, SelectSchoolIndex.SelectSchoolMode.FINISH_SELECT_SCHOOL);
        intent.putExtra(SelectSchoolIndex.REQUEST_DATA_KEY, school);
        SelectSchoolIndex index = Robolectric.buildActivity(SelectSchoolIndex.class, intent).setup().get();
        index.findViewById(R.id.school_select_ok).performClick();
        // Waits for a started activity rather than for finishing, because the school screen stays
        // open after the refusal.
        idleUntil("the refused save", () -> shadowOf(index).peekNextStartedActivity() != null);

        next(index, LoginMainAcitivity.class);
        assertEquals(ErrorHandler.getMessage(ErrorHandler.CODE_LOGIN_INVALID), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The school screen itself is not closed; the login page is only started on top of it.
        assertFalse(index.isFinishing());
    }
}
