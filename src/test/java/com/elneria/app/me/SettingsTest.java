/*
 * Checks the settings screen against real state. It covers the cache size read from files on disk
 * and cleared by a click, the push switch kept in preferences and shown by the registration id and
 * the icon, and the update check with a newer and an equal version. It also covers feedback stored
 * in the feedback reply list, and the about page. Most tests log in as user 1 through MeSteps
 * before opening the screen. cacheFolders and bytesIn measure the same three cache roots the size
 * row is checked against.
 */
package com.elneria.app.me;

import static com.elneria.app.me.MeSteps.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.view.activitys.setting.AboutActivity;
import com.elneria.app.presentation.view.activitys.setting.ConversationDetailActivity;
import com.elneria.app.presentation.view.activitys.setting.SettingActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.fb.e.k;
import com.umeng.update.c_2;
import com.xiaomi.mipush.sdk.d_2;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsTest extends AppTestBase {

    @Test
    public void cacheSizeIsMeasuredFromTheCacheFoldersAndClearedForReal() throws Exception {
        MeSteps.logIn(1);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        File data = new File(AppInitializer.getDataCachePath(), "cached.json");
        File picture = new File(StorageUtils.getIndividualCacheDirectory(app), "cached.png");
        // The two files add 3072 + 2048 = 5120 bytes; other cache files may already exist, so the
        // check below is at least 5120 rather than equal.
        FileUtils.writeByteArrayToFile(data, new byte[3072]);
        FileUtils.writeByteArrayToFile(picture, new byte[2048]);

        SettingActivity settings = MeSteps.settings();
        // The size row stays empty until the measured size is posted, so the test polls for any
        // text.
        idleUntil("the cache size", () -> rowText(settings, R.id.setting_clear_version).length() > 0);
        long size = bytesIn(cacheFolders(app));
        assertTrue(size >= 5120);
        // The row must equal formatSize of the test's own sum over the same folders, so both count
        // the same files.
        assertEquals(settings.formatSize(size), rowText(settings, R.id.setting_clear_version));

        // Clicking the size row clears the cache; the wait ends when the row shows the formatted
        // zero, "0.00B".
        settings.findViewById(R.id.setting_clear_version).performClick();
        idleUntil("the cleared cache", () -> "0.00B".equals(rowText(settings, R.id.setting_clear_version)));
        assertFalse(data.exists());
        assertFalse(picture.exists());

        // Measured again on a new visit: only the image cache's own journal is left.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleUntil("the cache size", () -> rowText(again, R.id.setting_clear_version).length() > 0);
        for (File f : cacheFolders(app)) {
            assertEquals("journal", f.getName());
        }
        // A second visit must again show formatSize of whatever is left in the folders.
        assertEquals(again.formatSize(bytesIn(cacheFolders(app))), rowText(again, R.id.setting_clear_version));
    }

    @Test
    public void pushSwitchIsStoredAndKeptOnTheNextVisit() {
        MeSteps.logIn(1);
        SettingActivity settings = MeSteps.settings();
        Context app = settings.getApplicationContext();
        // While push is on, getRegId must give a non-null id for the logged-in user.
        assertNotNull(d_2.getRegId(app));
        settings.findViewById(R.id.setting_notify_icon).performClick();
        // The default true makes a missing key fail, so only a stored false passes; the same holds
        // for the second key.
        assertFalse(PreferencesUtils.loadPrefBoolean(app, SettingActivity.OPEN_STATE_KEY, true));
        assertFalse(PreferencesUtils.loadPrefBoolean(app, "setting_messager_off_on", true));
        assertNull(d_2.getRegId(app));
        assertEquals(R.drawable.mine_icon_closenotice, iconOf(settings));

        // A new screen must read the stored off state instead of falling back to on.
        SettingActivity again = MeSteps.settings();
        assertNull(d_2.getRegId(app));
        assertEquals(R.drawable.mine_icon_closenotice, iconOf(again));
        again.findViewById(R.id.setting_notify_icon).performClick();
        // The defaults are now false, so only a stored true passes after the second click.
        assertTrue(PreferencesUtils.loadPrefBoolean(app, SettingActivity.OPEN_STATE_KEY, false));
        assertTrue(PreferencesUtils.loadPrefBoolean(app, "setting_messager_off_on", false));
        assertNotNull(d_2.getRegId(app));
        assertEquals(R.drawable.mine_icon_opennotice, iconOf(again));
    }

    @Test
    public void aNewerVersionIsOfferedAndTheInstalledOneIsNot() {
        MeSteps.logIn(1);
        SettingActivity settings = MeSteps.settings();
        // The installed version is 3.0.4, the baseline that both update checks are compared with.
        assertEquals("3.0.4", DeviceUtil.getVersionName(settings));

        // Parts compare as numbers: 3.0.10 is newer than 3.0.4.
        c_2.setLatestVersion("3.0.10", "Faster lists", "http://download.example/app-3.0.10.apk");
        settings.findViewById(R.id.setting_updata_version).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertTrue(shadowOf(offer).getMessage().toString().contains("3.0.10"));
        // The positive button should start an ACTION_VIEW on the given download address; idling
        // the looper lets the click's work run first.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/app-3.0.10.apk", download.getDataString());

        // Clearing the last dialog makes the null check below see only a dialog from the second
        // click.
        ShadowAlertDialog.reset();
        // The latest version now equals the installed one, so the test expects no dialog, only the
        // UMUpdateCheck toast.
        c_2.setLatestVersion("3.0.4", "", "http://download.example/app.apk");
        settings.findViewById(R.id.setting_updata_version).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(settings.getString(R.string.UMUpdateCheck), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWithMyNameAndAnEmptyOneIsRefused() {
        MeSteps.logIn(1);
        SettingActivity settings = MeSteps.settings();
        settings.findViewById(R.id.setting_feedback).performClick();
        ConversationDetailActivity feedback = next(settings, ConversationDetailActivity.class);
        // The reply count before sending, used to show that the refused empty send stores nothing.
        List<k> before = new com.umeng.fb.a_2(feedback).b().getReplyList();

        // An empty text must keep the screen open and show the suggest_content_no_empty toast.
        feedback.findViewById(R.id.dialog_btn_topic).performClick();
        assertFalse(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.suggest_content_no_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before.size(), new com.umeng.fb.a_2(feedback).b().getReplyList().size());

        ((EditText) feedback.findViewById(R.id.sent_to_suggest)).setText("Please add a dark mode");
        feedback.findViewById(R.id.dialog_btn_topic).performClick();
        // A successful send closes the feedback screen.
        assertTrue(feedback.isFinishing());
        List<k> replies = new com.umeng.fb.a_2(feedback).b().getReplyList();
        // The newest reply is the last entry in the list.
        k sent = replies.get(replies.size() - 1);
        // The stored text puts the user's name, Alice, and id, 10001, ahead of the typed text,
        // joined by double dashes.
        assertEquals("昵称：Alice--用户id：10001--反馈内容：Please add a dark mode", sent.content);
        assertTrue(sent.isSent());
    }

    @Test
    public void aboutPageShowsTheVersion() {
        // There is no login here, so the version row and the about page must work without a user.
        SettingActivity settings = MeSteps.settings();
        assertEquals("3.0.4", rowText(settings, R.id.setting_updata_version));
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("Version 3.0.4"));
    }

    /** The files in the cache folders the settings measure, each once. */
    private static Set<File> cacheFolders(Context app) throws Exception {
        Set<File> files = new HashSet<File>();
        for (File dir : new File[] {StorageUtils.getCacheDirectory(app), new File(AppInitializer.getDataCachePath()),
                StorageUtils.getIndividualCacheDirectory(app)}) {
            // Null extensions with recursion gives every file in the whole tree, but not the
            // directories.
            for (File f : FileUtils.listFiles(dir, null, true)) {
                // Canonical paths go into a set, so a file reached through two overlapping roots
                // is counted once.
                files.add(f.getCanonicalFile());
            }
        }
        return files;
    }

    private static long bytesIn(Set<File> files) {
        long size = 0;
        for (File f : files) {
            // An empty set sums to 0.
            size += f.length();
        }
        return size;
    }

    private static int iconOf(SettingActivity settings) {
        // The shadow reports the resource id the drawable was loaded from, which lets the test
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) settings.findViewById(R.id.setting_notify_icon)).getDrawable()).getCreatedFromResId();
    }
}
