/*
 * Clears a chat's history through the title bar's more menu and its confirm dialog, then checks
 * that both the stored conversation and the message list are empty.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.easemob.chat.EMChatManager;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ClearHistoryTest extends AppTestBase {

    @Test
    public void clearingTheHistoryFromTheMoreMenuEmptiesTheChat() {
        login(ERIN);
        // The message is delivered before the chat opens, and the row is checked right after
        // opening with no wait.
        deliver(FRANK, ERIN, "hi Erin");
        ChatActivity chat = openChat(FRANK, "Frank");
        assertTrue(rowTexts(chat.findViewById(R.id.list)).contains("hi Erin"));
        clickNavRight(chat, R.id.huanxin_chat_title);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        // The item is found by its label from string resources, not by its position in the popup.
        itemLabelled((ViewGroup) more.getContentView(), app().getString(R.string.empty_record_text)).performClick();
        assertFalse(more.isShowing());
        // The dialog's OK confirms the clear; the counts are then checked at once, with no idling.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_text).performClick();
        assertEquals(0, EMChatManager.getInstance().getConversation(imUser(FRANK)).getMsgCount());
        assertTrue(rowTexts(chat.findViewById(R.id.list)).isEmpty());
    }

    /** The shown item of the menu whose label is the given text. */
    private static View itemLabelled(ViewGroup menu, String label) {
        // Only direct children of the menu view are scanned; the first clickable one whose visible
        // texts include the label wins, else the error lists the menu's texts.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item.isClickable() && visibleTexts(item).contains(label)) {
                return item;
            }
        }
        throw new AssertionError("no item " + label + " in the menu: " + visibleTexts(menu));
    }
}
