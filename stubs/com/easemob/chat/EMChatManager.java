// Stand-in for the Easemob chat SDK 2.x: EMChatManager, the chat core, as a working local chat. A process-wide
// in-memory store holds every user's conversations (by user name, then by peer or group id). login takes any
// non-empty user and password (the IM account comes from the app's server) and makes that user current;
// sendMessage stores the message in the sender's conversation, "uploads" attachments, marks it SUCCESS, calls
// onSuccess and delivers a received, unread copy into the peer's conversation. When the peer is the logged-in
// user, the event listeners and the new-message broadcast (extras "msgid", "from", "type") are fired at once.
// Events for a user who is not logged in (contact invitations and answers) wait for that user's next login.
// Group messages stay in the sender's conversation (the app never creates or joins a group); there are no calls.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Error codes passed to EMCallBack.onError by this stand-in. */
    static final int ERROR_INVALID_USER = com.easemob.EMError.INVALID_PASSWORD_USERNAME;
    static final int ERROR_NOT_LOGGED_IN = 2;
    static final int ERROR_NO_RECEIVER = 3;
    static final int ERROR_BLOCKED = 4;
    static final int ERROR_FILE_MISSING = 5;

    private static EMChatManager instance;
    /** user -> peer or group id -> conversation */
    private final Map<String, Hashtable<String, EMConversation>> store = new HashMap<String, Hashtable<String, EMConversation>>();
    /** user -> work held until that user is logged in and the app is inited */
    private final Map<String, List<Runnable>> pending = new HashMap<String, List<Runnable>>();
    private final EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    /** listener -> the events it wants (null: all) */
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    // ---- account

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.length() == 0 || password == null || password.length() == 0) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_USER, "invalid user name or password");
            }
            return;
        }
        currentUser = user;
        // as the SDK loads its database: only the newest messages of each chat are held in memory
        for (EMConversation c : conversations(user).values()) {
            c.keepNewest(options.getNumberOfMessagesLoaded());
        }
        for (EMConnectionListener l : new ArrayList<EMConnectionListener>(connectionListeners)) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        deliverPending();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in IM user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.put(listener, null);
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    // ---- conversations

    /** The logged-in user's conversation with a peer (or group), made empty when there is none. */
    public EMConversation getConversation(String peer) {
        Hashtable<String, EMConversation> all = conversations(currentUser);
        EMConversation c = all.get(peer);
        if (c == null) {
            c = new EMConversation(peer, EMGroupManager.getInstance().getGroup(peer) != null);
            all.put(peer, c);
        }
        return c;
    }

    /** The logged-in user's conversations by peer (a live table). */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations(currentUser);
    }

    /** Empties the conversation with a peer; false when there is none. */
    public boolean clearConversation(String peer) {
        EMConversation c = conversations(currentUser).get(peer);
        if (c == null) {
            return false;
        }
        c.clear();
        return true;
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : conversations(currentUser).values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** The logged-in user's message with this id, or null. */
    public EMMessage getMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (EMConversation c : conversations(currentUser).values()) {
            EMMessage m = c.find(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Stores a message made locally into the logged-in user's conversation it belongs to. */
    public void saveMessage(EMMessage message) {
        String peer = message.getChatType() == EMMessage.ChatType.GroupChat || message.direct == EMMessage.Direct.SEND
                ? message.getTo() : message.getFrom();
        getConversation(peer).addMessage(message);
    }

    // ---- sending and receiving

    /**
     * Sends from the message's sender (the logged-in user unless set otherwise) to its receiver. Fails, with
     * status FAIL and onError, when nobody is logged in, the receiver is missing, a black list stops it or an
     * attachment file is gone.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (message.from == null) {
            message.from = currentUser;
        }
        message.direct = EMMessage.Direct.SEND;
        if (message.from == null) {
            fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message.to == null || message.to.length() == 0) {
            fail(message, callback, ERROR_NO_RECEIVER, "no receiver");
            return;
        }
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        conversationOf(message.from, message.to, message.chatType == EMMessage.ChatType.GroupChat).addMessage(message);
        boolean single = message.chatType == EMMessage.ChatType.Chat;
        if (single && EMContactManager.getInstance().blocked(message.to, message.from)) {
            fail(message, callback, ERROR_BLOCKED, "blocked by black list");
            return;
        }
        if (message.body instanceof FileMessageBody) {
            if (!((FileMessageBody) message.body).upload()) {
                fail(message, callback, ERROR_FILE_MISSING, "file not found");
                return;
            }
        }
        message.progress = 100;
        if (callback != null) {
            callback.onProgress(100, null);
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
        if (single) {
            deliver(message);
        }
    }

    private void fail(EMMessage message, EMCallBack callback, int code, String why) {
        message.status = EMMessage.Status.FAIL;
        if (callback != null) {
            callback.onError(code, why);
        }
    }

    /** Puts the receiver's copy into the receiver's conversation with the sender. */
    private void deliver(EMMessage sent) {
        EMMessage copy = sent.receivedCopy();
        if (copy.body instanceof FileMessageBody && !((FileMessageBody) copy.body).download()) {
            copy.status = EMMessage.Status.FAIL;
        }
        if (copy.type != EMMessage.Type.CMD) {
            conversationOf(sent.to, sent.from, false).addMessage(copy);
        }
        if (options.getRequireDeliveryAck()) {
            sent.isDelivered = true;
            if (sent.from.equals(currentUser)) {
                broadcast(getDeliveryAckMessageBroadcastAction(), sent.msgId, sent.to, null);
            }
        }
        if (sent.to.equals(currentUser)) {
            EMNotifierEvent.Event event = copy.type == EMMessage.Type.CMD
                    ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage;
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e
                    : new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(eventListeners.entrySet())) {
                if (e.getValue() == null || e.getValue().contains(event)) {
                    e.getKey().onEvent(new EMNotifierEvent(event, copy));
                }
            }
            if (copy.type != EMMessage.Type.CMD) {
                broadcast(getNewMessageBroadcastAction(), copy.msgId, copy.from, copy.type.ordinal());
            }
        }
    }

    /** Downloads the attachment of a received message again (after a failed download). */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.body instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.body;
        message.status = EMMessage.Status.INPROGRESS;
        if (body.download()) {
            message.status = EMMessage.Status.SUCCESS;
            if (body.downloadCallback != null) {
                body.downloadCallback.onSuccess();
            }
        } else {
            message.status = EMMessage.Status.FAIL;
        }
    }

    /**
     * The logged-in user has read a message from "from": marks it acked, and the sender's copy too (if the
     * options ask for read acks).
     */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        String me = EMContactManager.requireUser();
        if (!options.getRequireAck()) {
            return;
        }
        EMMessage mine = conversations(me).containsKey(from) ? conversations(me).get(from).find(msgId) : null;
        if (mine != null) {
            mine.isAcked = true;
        }
        EMConversation theirs = conversations(from).get(me);
        EMMessage sent = theirs == null ? null : theirs.find(msgId);
        if (sent != null) {
            sent.isAcked = true;
            if (from.equals(currentUser)) {
                broadcast(getAckMessageBroadcastAction(), msgId, me, null);
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** No message of this stand-in is marked silent: every one may be notified. */
    public boolean isSlientMessage(EMMessage message) {
        return false;
    }

    public void acceptInvitation(String inviter) throws EaseMobException {
        String me = EMContactManager.requireUser();
        EMContactManager.getInstance().requireInvitation(me, inviter);
        EMContactManager.getInstance().accept(me, inviter);
    }

    public void refuseInvitation(String inviter) throws EaseMobException {
        String me = EMContactManager.requireUser();
        EMContactManager.getInstance().requireInvitation(me, inviter);
        EMContactManager.getInstance().refuse(me, inviter);
    }

    /** A chat screen is in front: the SDK's new-message notification is cleared. */
    public void activityResumed() {
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            EMNotifier.getInstance(context).reset();
        }
    }

    /** This stand-in has no voice calls, so there is never a call to end. */
    public void endCall() {
    }

    public String getNewMessageBroadcastAction() {
        return "chat.new_message";
    }

    public String getAckMessageBroadcastAction() {
        return "chat.ack";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return "chat.delivery_ack";
    }

    /** Never sent: this stand-in has no voice calls. */
    public String getIncomingCallBroadcastAction() {
        return "chat.incoming_call";
    }

    // ---- store and held events

    /** Runs work for a user now when that user is logged in and the app inited, else on the user's next login. */
    void runFor(String user, Runnable work) {
        if (user.equals(currentUser) && EMChat.getInstance().isAppInited()) {
            work.run();
            return;
        }
        List<Runnable> list = pending.get(user);
        if (list == null) {
            list = new ArrayList<Runnable>();
            pending.put(user, list);
        }
        list.add(work);
    }

    void deliverPending() {
        if (currentUser == null || !EMChat.getInstance().isAppInited()) {
            return;
        }
        List<Runnable> list = pending.remove(currentUser);
        if (list != null) {
            for (Runnable r : list) {
                r.run();
            }
        }
    }

    private Hashtable<String, EMConversation> conversations(String user) {
        String key = user == null ? "" : user;
        Hashtable<String, EMConversation> all = store.get(key);
        if (all == null) {
            all = new Hashtable<String, EMConversation>();
            store.put(key, all);
        }
        return all;
    }

    private EMConversation conversationOf(String owner, String peer, boolean group) {
        Hashtable<String, EMConversation> all = conversations(owner);
        EMConversation c = all.get(peer);
        if (c == null) {
            c = new EMConversation(peer, group);
            all.put(peer, c);
        }
        return c;
    }

    private void broadcast(String action, String msgId, String from, Integer type) {
        Context context = EMChat.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        if (type != null) {
            intent.putExtra("type", type.intValue());
        }
        context.sendOrderedBroadcast(intent, null);
    }
}
