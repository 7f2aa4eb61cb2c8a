/*
 * Walks the sign-up flow across three screens. The register tab of the login page sends the phone
 * number and opens the code screen. That screen takes a password and the SMS code the server
 * issued, and the profile screen then takes nickname, gender and avatar before opening the school
 * screen. The main test checks the stored account and logs in again with the new password. The
 * others check a wrong code, and the phone-number checks that run before any request.
 */
package com.elneria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;
import com.elneria.app.presentation.view.activitys.login.MyDataEditionActivity;
import com.elneria.app.presentation.view.activitys.login.VerificationCodeActivity;
import com.elneria.app.presentation.view.activitys.publictopic.ImageListActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** Register with phone, SMS code and profile data. */
public class RegisterTest extends AppTestBase {

    /** The register page of the login screen, with the number typed in and sent. */
    private static LoginMainAcitivity askForCode(String phone) {
        // The phone field and the send button belong to the register tab, so the tab is selected
        // before typing.
        LoginMainAcitivity login = LoginTest.openLoginScreen();
        login.findViewById(R.id.login_main_title_tag_register).performClick();
        ((EditText) login.findViewById(R.id.register_phone_number_edit)).setText(phone);
        login.findViewById(R.id.register_but).performClick();
        return login;
    }

    private static VerificationCodeActivity codeScreen(String phone) {
        LoginMainAcitivity login = askForCode(phone);
        // Uses peek rather than get, so the started intent is still there for next() to take.
        idleUntil("the code request", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, VerificationCodeActivity.class);
    }

    /**
     * The click does not wait for the server; callers idle until the screen finishes or shows a
     * toast.
     */
    private static void submitCode(VerificationCodeActivity screen, String password, String code) {
        ((EditText) screen.findViewById(R.id.register_password_edit)).setText(password);
        ((EditText) screen.findViewById(R.id.register_code_edit)).setText(code);
        screen.findViewById(R.id.register_code_send_but).performClick();
    }

    /**
     * Writes a 40x40 solid red PNG into the app cache and returns its absolute path, in the form
     * the image picker returns its picks.
     */
    private static String avatarFile() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void registerWithPhoneCodeAndProfileLogsTheNewUserIn() throws IOException {
        String phone = "13912345678";
        VerificationCodeActivity codes = codeScreen(phone);
        // the resend button counts down from 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button resend = (Button) codes.findViewById(R.id.register_resend_btn);
        assertTrue(resend.getText().toString(), resend.getText().toString().matches("Resend in 5\\d s"));
        // server.smsCode reads the code the server issued for this phone, so no SMS has to be
        // intercepted.
        submitCode(codes, "secret1", server.smsCode(phone));
        idleUntil("the code check", codes::isFinishing);

        MyDataEditionActivity profile = next(codes, MyDataEditionActivity.class);
        ((EditText) profile.findViewById(R.id.register_data_edit_nickname)).setText("Newbie");
        profile.findViewById(R.id.select_gender_group_woman_layout).performClick();
        // Tapping the avatar starts the image picker for a result; the test answers it with its
        // own file instead of running the picker.
        profile.findViewById(R.id.personal_information_head).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(avatarFile());
        // Sends RESULT_IMGS_CODE with the file path list under SELECTED_IMGS_KEY, in the form
        // ImageListActivity returns picks.
        shadowOf(profile).receiveResult(picker, ImageListActivity.RESULT_IMGS_CODE,
                new Intent().putExtra(ImageListActivity.SELECTED_IMGS_KEY, picked));
        profile.findViewById(R.id.register_data_edit_but).performClick();
        idleUntil("the registration", profile::isFinishing);
        next(profile, SelectSchoolIndex.class);

        RegisterLoginItem item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
        assertEquals(1, item.getIsLogin());
        assertEquals(phone, item.getUsername());
        assertEquals("Newbie", item.getNickName());
        // "2" is the value stored for the woman option clicked above.
        assertEquals("2", item.getSex());
        // The avatar URL must point into the server's uploaded-image path, which shows the picked
        // file was uploaded rather than kept local.
        assertTrue(item.getAvatar(), item.getAvatar().contains("/stub/img/"));
        assertEquals(item.getIm_user(), EMChatManager.getInstance().getCurrentUser());
        // the server keeps the account with the chosen password
        assertEquals(item.getUid(), AccountSteps.logIn(phone, "secret1").getUid());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersError() {
        String phone = "13912340000";
        VerificationCodeActivity codes = codeScreen(phone);
        // Picks a code that is sure to differ from the real one by its first character. For a real
        // code "1234" it sends "2222", for "5678" it sends "1111".
        String wrong = "1".equals(server.smsCode(phone).substring(0, 1)) ? "2222" : "1111";
        submitCode(codes, "secret1", wrong);
        idleUntil("the code check", () -> ShadowToast.getLatestToast() != null);
        // The toast must be the message ErrorHandler maps to code 2116, the server's reply to a
        // wrong code.
        assertEquals(ErrorHandler.getMessage(2116), ShadowToast.getTextOfLatestToast());
        assertFalse(codes.isFinishing());
        assertNull(shadowOf(codes).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrShortPhoneNumberIsCaughtBeforeAnyRequest() {
        // An empty number is refused with a toast at once, without any idling.
        LoginMainAcitivity login = askForCode("");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the validity check, while the eleven-digit numbers used elsewhere pass
        // it.
        login = askForCode("1391234567");
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // One idle second gives any request time to finish; after it, no code screen may have been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
