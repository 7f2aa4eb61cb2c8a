/*
 * Drives another user's chat profile screen under Robolectric against the test server. The tests
 * cover the details page, remark editing, the privacy and block switches, deleting a friend, and
 * which controls a stranger or a friend sees. Each test sets up a friendship with makeFriends,
 * opens the profile from host() and follows each started screen with next(). It waits on
 * asynchronous server or chat work with idleUntil and hands child screens' results back by hand
 * through the shadow activity. clickSwitch is also imported by ResendTest.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMContactManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionDetailInfo;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.UpdataInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FriendProfileTest extends AppTestBase {

    @Test
    public void aFriendsProfileOpensItsDetails() {
        // In this class the profile opened is the first user's, seen by the second user once they
        // are friends; the empty third argument means no remark, as the comma test shows by
        // passing one.
        makeFriends(ALICE, BOB, "");
        ChatPersionInfoActivity profile = openChatProfile(host(), ALICE);
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("Hello, I am Alice"));
        profile.findViewById(R.id.chat_other_info_detail).performClick();
        ChatPersionDetailInfo detail = next(profile, ChatPersionDetailInfo.class);
        // The first argument is the failure message, so a failing run prints every visible text of
        // the details screen.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).toString(),
                visibleTexts(detail.getWindow().getDecorView()).contains("North Lake University"));
    }

    @Test
    public void aRemarkIsSavedOnTheServerAndKeptLocally() {
        makeFriends(CAROL, ALICE, "");
        ChatPersionInfoActivity profile = openChatProfile(host(), CAROL);
        profile.findViewById(R.id.chat_other_zz_remark_container).performClick();
        UpdataInfoActivity edit = next(profile, UpdataInfoActivity.class);
        // The editable field sits somewhere inside the content container, so firstEditText
        // searches it depth-first.
        EditText field = (EditText) firstEditText(edit.findViewById(R.id.updata_info_content));
        field.setText("Caz");
        edit.findViewById(R.id.updata_info_ok).performClick();
        // The edit screen finishes only after the save, so waiting on isFinishing waits for the
        // server round trip.
        idleUntil("remark saved", edit::isFinishing);
        // Under Robolectric the edit screen's result code and data reach the profile's
        // onActivityResult only through receiveResult. The request intent passed is a
        // UpdataInfoActivity intent when nothing further was queued on the profile, otherwise an
        // empty Intent.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity() == null
                ? new Intent(profile, UpdataInfoActivity.class) : new Intent(), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        // The local contact row, looked up by the chat user name, must now carry the new remark.
        assertEquals("Caz", new ContactsManagerDao().getContacts(app(), imUser(CAROL)).getRemark());

        // A freshly opened profile has to show the remark again, loaded anew rather than from the
        // first screen.
        final ChatPersionInfoActivity again = openChatProfile(host(), CAROL);
        idleUntil("the server's remark shows", () -> visibleTexts(again.getWindow().getDecorView()).contains("Caz"));
    }

    @Test
    public void aRemarkWithACommaOpensWholeForEditing() {
        // The remark holds a comma, so any splitting on commas would show only "Frank" in the edit
        // field.
        makeFriends(FRANK, ALICE, "Frank, Jr");
        ChatPersionInfoActivity profile = openChatProfile(host(), FRANK);
        // The remark is loaded asynchronously; tapping before it shows would hand the edit screen
        // an empty value.
        idleUntil("the remark shows", () -> visibleTexts(profile.getWindow().getDecorView()).contains("Frank, Jr"));
        profile.findViewById(R.id.chat_other_zz_remark_container).performClick();
        UpdataInfoActivity edit = next(profile, UpdataInfoActivity.class);
        assertEquals("Frank, Jr", ((EditText) firstEditText(edit.findViewById(R.id.updata_info_content))).getText().toString());
    }

    @Test
    public void hidingMyInfoHidesTheDetailsFromTheFriend() {
        makeFriends(DAVE, CAROL, "");
        ChatPersionInfoActivity profile = openChatProfile(host(), DAVE);
        clickSwitch(profile, R.id.chat_other_no_look_info_notify);
        // Reads back from the server DAVE's my/index record as fetched for CAROL until its is_show
        // field reads "2", which confirms the switch reached the server.
        idleUntil("setting sent", () -> "2".equals(ServerCalls.get("c=my&a=index&showuid=" + uid(DAVE) + "&uid=" + uid(CAROL)
                + "&authcode=" + LoginManager.getInstance().getAuthcode()).getJSONObject("data").getString("is_show")));

        // Now viewing as DAVE, CAROL's profile must hide the details row.
        login(DAVE);
        final ChatPersionInfoActivity ofCarol = openChatProfile(host(), CAROL);
        idleUntil("details hidden", () -> !ofCarol.findViewById(R.id.chat_other_info_detail).isShown());
    }

    @Test
    public void blockingAFriendPutsThemOnTheChatBlackListUntilUnblocked() {
        makeFriends(ERIN, DAVE, "");
        ChatPersionInfoActivity profile = openChatProfile(host(), ERIN);
        clickSwitch(profile, R.id.chat_other_no_look_myself);
        idleUntil("blocked", () -> EMContactManager.getInstance().getBlackListUsernames().contains(imUser(ERIN)));

        // The same switch toggles, so a second click lifts the block and the chat blacklist drops
        // the user.
        clickSwitch(profile, R.id.chat_other_no_look_myself);
        idleUntil("unblocked", () -> !EMContactManager.getInstance().getBlackListUsernames().contains(imUser(ERIN)));
    }

    @Test
    public void aDeletedFriendIsGoneHereAndOnTheServer() {
        makeFriends(FRANK, ERIN, "");
        final ChatPersionInfoActivity profile = openChatProfile(host(), FRANK);
        profile.findViewById(R.id.chat_info_delete_f).performClick();
        // The delete button opens a confirmation dialog; clicking its dialog_topic_copy view
        // carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_topic_copy).performClick();
        idleUntil("friend deleted", profile::isFinishing);
        // The local contact row is gone, so getContacts returns null.
        assertNull(new ContactsManagerDao().getContacts(app(), imUser(FRANK)));

        final ChatPersionInfoActivity again = openChatProfile(host(), FRANK);
        // With the friendship removed on the server, a reopened profile shows the add-friend
        // button.
        idleUntil("a stranger again", () -> again.findViewById(R.id.chat_other_add_f_btn).isShown());
    }

    @Test
    public void aStrangerSeesTheHeaderAndAddFriendOnlyAFriendTheFriendsControls() {
        // The views only a friend may see; the loops below check each of them both ways.
        int[] friendOnly = {R.id.chat_other_zz_remark_container, R.id.my_ht_container, R.id.chat_other_info_detail,
                R.id.chat_other_no_look_info_notify, R.id.chat_other_no_look_myself, R.id.chat_info_sent_info,
                R.id.chat_info_delete_f};
        login(BOB);
        ChatPersionInfoActivity stranger = openChatProfile(host(), DAVE);
        assertTrue(stranger.findViewById(R.id.wrap_topic_top_icon).isShown());
        assertTrue(stranger.findViewById(R.id.chat_other_add_f_btn).isShown());
        for (int id : friendOnly) {
            // The resource entry name is the failure message, naming which view broke the rule.
            assertFalse(stranger.getResources().getResourceEntryName(id), stranger.findViewById(id).isShown());
        }

        // After makeFriends the viewer is DAVE and BOB is the friend whose profile opens.
        makeFriends(BOB, DAVE, "");
        ChatPersionInfoActivity friend = openChatProfile(host(), BOB);
        assertTrue(friend.findViewById(R.id.wrap_topic_top_icon).isShown());
        assertFalse(friend.findViewById(R.id.chat_other_add_f_btn).isShown());
        for (int id : friendOnly) {
            assertTrue(friend.getResources().getResourceEntryName(id), friend.findViewById(id).isShown());
        }
    }

    /**
     * A switch row contains the shared setting_notify_container; looking it up inside the given
     * row picks that row's own container even though every row uses the same child id.
     */
    static void clickSwitch(Activity activity, int settingId) {
        activity.findViewById(settingId).findViewById(R.id.setting_notify_container).performClick();
    }

    /**
     * Depth-first, pre-order search: returns v itself when it is an EditText, otherwise the first
     * match among children in index order, or null when the subtree has none.
     */
    static View firstEditText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = firstEditText(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
