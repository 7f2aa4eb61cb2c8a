/*
 * Checks the conversation list's unread badges per sender after incoming messages. Opening one
 * sender's chat and coming back must clear only that sender's badge and unread count. The list
 * screen is built by an ActivityController from the intent the app starts, so the test can stop
 * and resume it around the chat.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class ConversationsTest extends AppTestBase {

    @Test
    public void theConversationListShowsUnreadCountsAndOpeningAChatClearsThem() {
        login(BOB);
        // CAROL sends two messages and DAVE one, so the unread counts are 2 and 1 before any chat
        // is opened.
        deliver(CAROL, BOB, "one");
        deliver(CAROL, BOB, "two");
        deliver(DAVE, BOB, "three");
        Activity from = host();
        ActivityUtils.startChatMessageActivity(from);
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        final MessageActivity messages = screen.get();
        // The wait ends once "two", CAROL's newer text, appears anywhere in the screen's lists.
        idleUntil("conversations listed", () -> listTexts(messages.getWindow().getDecorView()).contains("two"));
        List<String> rows = listTexts(messages.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("Carol") && rows.contains("Dave") && rows.contains("three"));
        ListView list = ((CommonalityListView) messages.findViewById(R.id.message_chat_fragment_listview)).getListView();
        assertTrue("Carol's badge", badgeShown(list, "Carol"));
        assertTrue("Dave's badge", badgeShown(list, "Dave"));

        // Carol's row opens her chat; back on the list only Dave's badge is left
        int carol = rowNamed(list, "Carol");
        // Clicks position carol with a freshly built row view, passing the position as the id too.
        list.performItemClick(list.getAdapter().getView(carol, null, list), carol, carol);
        ChatActivity chat = next(messages, ChatActivity.class);
        // Pausing and stopping the list, finishing the chat, then restarting and resuming the list
        // replays a return from the chat screen.
        screen.pause().stop();
        chat.finish();
        screen.restart().start().resume();
        // Badges are read from rows rebuilt after the resume, so they reflect the adapter's
        // current data.
        assertFalse("Carol's badge", badgeShown(list, "Carol"));
        assertTrue("Dave's badge", badgeShown(list, "Dave"));
        assertEquals(0, EMChatManager.getInstance().getConversation(imUser(CAROL)).getUnreadMsgCount());
        assertEquals(1, EMChatManager.getInstance().getConversation(imUser(DAVE)).getUnreadMsgCount());
    }

    private static int rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView shown = list.getAdapter().getView(i, null, list).findViewById(R.id.name);
            // contentEquals compares against the CharSequence the TextView holds; rows without a
            // name view are skipped, and no match fails the test.
            if (shown != null && name.contentEquals(shown.getText())) {
                return i;
            }
        }
        throw new AssertionError("no row of " + name + " in " + rowTexts(list));
    }

    /** Whether the unread badge of the named row shows. */
    private static boolean badgeShown(ListView list, String name) {
        View row = list.getAdapter().getView(rowNamed(list, name), null, list);
        // Any visibility other than VISIBLE, GONE or INVISIBLE, counts as no badge.
        return row.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE;
    }
}
