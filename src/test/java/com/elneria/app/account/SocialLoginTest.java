/*
 * Signs in through the social buttons of the login page. For QQ, a system property sets the name
 * that the profile screen must show. The unknown account leads to the profile screen, and
 * registering there logs the user in. A second QQ sign-in then finds the account and opens the
 * main screen with the same uid. For WeChat, an installed package and a logged-out state come
 * first, and the new user's sex on the server must be 1.
 */
package com.elneria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;
import com.elneria.app.presentation.view.activitys.login.MyDataEditionActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign in with QQ through the social sign-in SDK. */
public class SocialLoginTest extends AppTestBase {

    @Test
    public void aNewQqAccountRegistersWithItsQqProfileAndThenSignsStraightIn() {
        // Set before the click, so the name carried by the sign-in result is the one the nickname
        // field must show later.
        System.setProperty("social.qq.name", "Qiu");
        ActivityController<LoginMainAcitivity> screen = LoginTest.loginScreen();
        LoginMainAcitivity login = screen.get();
        // Pauses the page as it would be when another screen covers it, so the later resume runs
        // the code that closes it after a registration.
        screen.pause();
        login.findViewById(R.id.login_qq_tag_btn).performClick();
        // other/login does not know the openid yet: the profile screen follows, filled from QQ
        idleUntil("the QQ sign-in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        MyDataEditionActivity profile = next(login, MyDataEditionActivity.class);
        assertEquals("Qiu", ((EditText) profile.findViewById(R.id.register_data_edit_nickname)).getText().toString());
        // no avatar picked: the QQ avatar is downloaded and uploaded with user/reg
        profile.findViewById(R.id.register_data_edit_but).performClick();
        idleUntil("the registration", profile::isFinishing);
        next(profile, SelectSchoolIndex.class);
        RegisterLoginItem item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
        assertEquals(1, item.getIsLogin());
        assertEquals("Qiu", item.getNickName());
        assertTrue(item.getAvatar(), item.getAvatar().contains("/stub/img/"));
        assertEquals(item.getIm_user(), EMChatManager.getInstance().getCurrentUser());
        // back on top after the registration, the login screen closes
        screen.resume();
        assertTrue(login.isFinishing());

        // the next QQ sign-in finds the account and goes to the main screen
        LoginMainAcitivity again = LoginTest.openLoginScreen();
        // On a fresh login page the same sign-in now finishes the page directly, without a profile
        // screen in between.
        again.findViewById(R.id.login_qq_tag_btn).performClick();
        idleUntil("the second QQ sign-in", again::isFinishing);
        next(again, MainActivity.class);
        // The stored uid must equal the one from the registration, so no second account was made.
        assertEquals(item.getUid(), AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getUid());
    }

    @Test
    public void aWeChatAccountOfSexOneRegistersAsMale() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Adds the package to the shadow package manager, so it counts as installed for the rest
        // of this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        // nobody logged in (a signed-in user's WeChat sign-in binds to that user)
        LoginManager.getInstance().setLoggedIn(false);
        ActivityController<LoginMainAcitivity> screen = LoginTest.loginScreen();
        LoginMainAcitivity login = screen.get();
        screen.pause();
        // WeChat's profile gives sex 1
        login.findViewById(R.id.login_weixin_tag_btn).performClick();
        idleUntil("the WeChat sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        MyDataEditionActivity profile = next(login, MyDataEditionActivity.class);
        // The man option must already be selected, filled from the profile's sex 1.
        assertTrue(((RadioButton) profile.findViewById(R.id.select_gender_group_man)).isChecked());
        profile.findViewById(R.id.register_data_edit_but).performClick();
        idleUntil("the registration", profile::isFinishing);
        String uid = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getUid();
        // Read back from the server with getUser, so the registered value is checked and not just
        // the form.
        assertEquals("1", ServerCalls.get("c=user&a=getUser&showuid=" + uid)
                .getJSONObject("data").getString("sex"));
    }
}
