/*
 * Covers the chat screen's text path in two cases. One test sends a one-to-one text and receives a
 * reply; the other opens a group chat from intent extras and sends into the group's conversation.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;

public class ChatTest extends AppTestBase {

    @Test
    public void aTextIsSentAndTheReplyShows() {
        login(ALICE);
        ChatActivity chat = openChat(BOB, "Bob");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hello Bob");
        chat.findViewById(R.id.btn_send).performClick();
        final ListView list = chat.findViewById(R.id.list);
        // Waits for the single message in the conversation with BOB to be marked SUCCESS before
        // the list is read.
        idleUntil("message sent", () -> EMChatManager.getInstance().getConversation(imUser(BOB)).getMsgCount() == 1
                && EMChatManager.getInstance().getConversation(imUser(BOB)).getLastMessage().status == EMMessage.Status.SUCCESS);
        // The failure message prints every row's texts, which rowTexts builds fresh from the
        // adapter.
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Hello Bob"));

        deliver(BOB, ALICE, "Hi Alice");
        // The reply comes in through the chat server, so the list is polled until a row shows it.
        idleUntil("reply shown", () -> rowTexts(list).contains("Hi Alice"));
    }

    @Test
    public void aGroupChatSendsToItsGroup() {
        login(ALICE);
        // opened as the conversation list opens a group's conversation
        Activity from = host();
        // The extras select group mode and the group id; the group's conversation is keyed by
        // "group1" itself, not by a chat user derived from a phone.
        from.startActivity(new Intent(from, ChatActivity.class).putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP)
                .putExtra("groupId", "group1"));
        ChatActivity chat = next(from, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hello all");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil("group message sent", () -> EMChatManager.getInstance().getConversation("group1").getMsgCount() == 1);
        assertEquals("group1", EMChatManager.getInstance().getConversation("group1").getLastMessage().getTo());
    }
}
