/*
 * Checks that a text message which failed while the receiver had blocked the sender can be resent
 * from its chat row once the block is lifted. BOB blocks ALICE from her profile, and ALICE sends
 * two messages until the last one's status is FAIL. After BOB unblocks her, ALICE taps the status
 * view of a row, confirms in the AlertDialog screen and waits for SUCCESS. BOB's side of the
 * conversation must then end with the resent text.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static com.elneria.app.chat.FriendProfileTest.clickSwitch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.messager.AlertDialog;
import com.elneria.app.presentation.presenter.messager.ChatHelper;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;

import org.junit.Test;

public class ResendTest extends AppTestBase {

    @Test
    public void aMessageThatFailedWhileBlockedIsResentFromItsRow() {
        // makeFriends leaves BOB viewing ALICE, so the switch puts ALICE on BOB's chat blacklist.
        makeFriends(ALICE, BOB, "");
        ChatPersionInfoActivity profile = openChatProfile(host(), ALICE);
        clickSwitch(profile, R.id.chat_other_no_look_myself);
        idleUntil("blocked", () -> EMContactManager.getInstance().getBlackListUsernames().contains(imUser(ALICE)));

        login(ALICE);
        ChatActivity chat = openChat(BOB, "Bob");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("first");
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("are you there?");
        chat.findViewById(R.id.btn_send).performClick();
        // Only the conversation's last message is polled; the test goes on once the second send
        // has failed.
        idleUntil("failed", () -> EMChatManager.getInstance().getConversation(imUser(BOB)).getLastMessage().status
                == EMMessage.Status.FAIL);

        login(BOB);
        final ChatPersionInfoActivity again = openChatProfile(host(), ALICE);
        clickSwitch(again, R.id.chat_other_no_look_myself);
        idleUntil("unblocked", () -> !EMContactManager.getInstance().getBlackListUsernames().contains(imUser(ALICE)));

        login(ALICE);
        chat = openChat(BOB, "Bob");
        ListView list = chat.findViewById(R.id.list);
        // Builds the row at list position 1, the list's second entry, and reads its
        // MessageViewHolder from the view tag to reach the status view.
        View row = list.getAdapter().getView(1, null, list);
        ((ChatHelper.MessageViewHolder) row.getTag()).statusView.performClick();
        // The resend confirmation is an activity started by the chat screen, so next() picks it up
        // from the chat.
        AlertDialog confirm = next(chat, AlertDialog.class);
        java.util.ArrayList<View> oks = new java.util.ArrayList<>();
        // The OK button is found by its label, the string_select_school_ok text, since it is
        // matched by text rather than id.
        confirm.getWindow().getDecorView().findViewsWithText(oks, confirm.getString(R.string.string_select_school_ok),
                View.FIND_VIEWS_WITH_TEXT);
        oks.get(0).performClick();
        // Hands the confirmation's result back to the chat screen by hand, which starts the
        // resend.
        shadowOf(chat).receiveResult(new Intent(chat, AlertDialog.class), shadowOf(confirm).getResultCode(),
                shadowOf(confirm).getResultIntent());
        idleUntil("resent", () -> EMChatManager.getInstance().getConversation(imUser(BOB)).getLastMessage().status
                == EMMessage.Status.SUCCESS);
        login(BOB);
        // BOB's conversation with ALICE must end with the resent text, read from its
        // TextMessageBody.
        assertEquals("are you there?", ((com.easemob.chat.TextMessageBody) EMChatManager.getInstance()
                .getConversation(imUser(ALICE)).getLastMessage().getBody()).getMessage());
    }
}
