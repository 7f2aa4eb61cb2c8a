/*
 * Given the usernames of removed contacts, compares them with the user of the chat screen held in
 * ChatActivity.instance. On a match it toasts that user id with the removed text and finishes that
 * chat.
 */
package com.elneria.app.presentation.view.activitys.message;

import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import java.util.List;

/**
 * After contacts were deleted: closes an open chat with one of them, then refreshes the list.
 */
class ContactDeletedRunnable implements Runnable {

    final MessageActivity.ContactEventListener listener;
    final List<String> usernameList;

    ContactDeletedRunnable(MessageActivity.ContactEventListener listener, List<String> usernameList) {
        this.listener = listener;
        this.usernameList = usernameList;
    }

    @Override
    public void run() {
        ChatActivity chat = ChatActivity.instance;
        // A null list or no open chat skips the close; the conversation list below is refreshed in
        // every case.
        if (chat != null && usernameList != null && usernameList.contains(chat.getChatUserId())) {
            Toast.makeText(listener.activity, chat.getChatUserId()
                    + listener.activity.getString(R.string.have_you_removed), Toast.LENGTH_SHORT).show();
            chat.finish();
        }
        listener.activity.refreshConversationList();
    }
}
