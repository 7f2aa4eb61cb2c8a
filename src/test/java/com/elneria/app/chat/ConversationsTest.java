package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ConversationsTest extends AppTestBase {

    @Test
    public void theConversationListShowsUnreadCountsAndOpeningAChatClearsThem() {
        login(BOB);
        deliver(CAROL, BOB, "one");
        deliver(CAROL, BOB, "two");
        deliver(DAVE, BOB, "three");
        Activity from = host();
        ActivityUtils.startChatMessageActivity(from);
        final MessageActivity messages = next(from, MessageActivity.class);
        idleUntil("conversations listed", () -> listTexts(messages.getWindow().getDecorView()).contains("two"));
        List<String> rows = listTexts(messages.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("Carol") && rows.contains("Dave") && rows.contains("three"));

        openChat(CAROL, "Carol");
        assertEquals(0, EMChatManager.getInstance().getConversation(imUser(CAROL)).getUnreadMsgCount());
        assertEquals(1, EMChatManager.getInstance().getConversation(imUser(DAVE)).getUnreadMsgCount());
    }

    @Test
    public void clearingTheHistoryEmptiesTheChat() {
        login(ERIN);
        deliver(FRANK, ERIN, "hi Erin");
        ChatActivity chat = openChat(FRANK, "Frank");
        clickNavRight(chat, R.id.huanxin_chat_title);
        View delete = new View(chat);
        delete.setId(R.id.more_pop_delete);
        chat.onClick(delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_text).performClick();
        assertEquals(0, EMChatManager.getInstance().getConversation(imUser(FRANK)).getMsgCount());
        assertTrue(rowTexts(chat.findViewById(R.id.list)).isEmpty());
    }

    @Test
    public void aMessageInTheBackgroundIsNotified() {
        login(FRANK);
        deliver(ALICE, FRANK, "ping");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("notified", () -> shadowOf(nm).size() > 0);
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
    }
}
