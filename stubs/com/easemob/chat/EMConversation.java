// Stand-in for the Easemob chat SDK 2.x: EMConversation, one user's chat with a peer (or a group). It keeps the
// full history (the SDK's database) and the newest part of it "in memory" (the list the chat screen shows, which
// loadMoreMsgFromDB extends with older pages), plus unread flags.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private boolean group;
    /** Every message, oldest first. */
    private final List<EMMessage> history = new ArrayList<EMMessage>();
    /** The newest messages held in memory, oldest first; always a tail of history. */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    /** Appends a message unless one with its id is already here. */
    public void addMessage(EMMessage message) {
        if (find(message.getMsgId()) != null) {
            return;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            group = true;
        }
        history.add(message);
        messages.add(message);
    }

    EMMessage find(String msgId) {
        for (EMMessage m : history) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    /** The in-memory messages (a live list). */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** The in-memory message at a position; reading it marks it read. */
    public EMMessage getMessage(int position) {
        EMMessage m = messages.get(position);
        m.unread = false;
        return m;
    }

    public EMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /** Messages held in memory. */
    public int getMsgCount() {
        return messages.size();
    }

    /** Messages in the whole history. */
    public int getAllMsgCount() {
        return history.size();
    }

    public int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : history) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    public void resetUnsetMsgCount() {
        for (EMMessage m : history) {
            m.unread = false;
        }
    }

    /**
     * Loads into memory up to pageSize messages older than the oldest one in memory (startMsgId, which callers
     * pass, or null when memory is empty) and returns them, oldest first; an empty list means nothing is older.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = history.size() - messages.size();
        List<EMMessage> page = new ArrayList<EMMessage>(history.subList(Math.max(0, end - pageSize), end));
        messages.addAll(0, page);
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    public void removeMessage(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            history.remove(m);
            messages.remove(m);
        }
    }

    void clear() {
        history.clear();
        messages.clear();
    }

    /** What a fresh login loads from the database: the newest count messages. */
    void keepNewest(int count) {
        messages.clear();
        messages.addAll(history.subList(Math.max(0, history.size() - count), history.size()));
    }
}
