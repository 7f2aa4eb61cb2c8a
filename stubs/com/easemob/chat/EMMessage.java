// Stand-in for the Easemob chat SDK 2.x: EMMessage, one chat message (type, chat type, direction, status, sender,
// receiver, unique id, time, body and extension attributes). Parcelable so it can ride in an Intent: unparcelling
// gives back the live message of the logged-in user when it is still stored, else a copy.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public Direct direct;
    public Status status = Status.CREATE;
    /** Read ack: set on the sender's copy when the receiver acks it, on the receiver's when it has acked. */
    public boolean isAcked;
    /** Delivery ack, set on the sender's copy when it reached the receiver (if the options ask for it). */
    public boolean isDelivered;
    /** Upload progress in percent. */
    public int progress;

    Type type;
    ChatType chatType = ChatType.Chat;
    String from;
    String to;
    String msgId;
    long msgTime;
    MessageBody body;
    boolean unread;
    boolean listened;
    final HashMap<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        msgId = System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
        msgTime = System.currentTimeMillis();
    }

    /** A message the logged-in user is about to send; it stays CREATE until sent. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    /** A message made locally as received (unread) by the logged-in user. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMChatManager.getInstance().getCurrentUser();
        m.status = Status.SUCCESS;
        m.unread = true;
        return m;
    }

    /** The copy the receiver gets: same id, time and attributes, RECEIVE, unread. */
    EMMessage receivedCopy() {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.chatType = chatType;
        m.from = from;
        m.to = to;
        m.body = body == null ? null : body.receivedCopy();
        m.status = Status.SUCCESS;
        m.unread = true;
        m.attributes.putAll(attributes);
        return m;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The receiver: a user name, or a group id for group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public boolean isListened() {
        return listened;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /** Throws when the message has no such string attribute. */
    public String getStringAttribute(String key) throws EaseMobException {
        Object v = attributes.get(key);
        if (!(v instanceof String)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return (String) v;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type.name());
        dest.writeString(chatType.name());
        dest.writeString(direct.name());
        dest.writeString(status.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeInt(progress);
        dest.writeBooleanArray(new boolean[]{isAcked, isDelivered, unread, listened});
        dest.writeMap(attributes);
        dest.writeSerializable(body);
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String id = in.readString();
            EMMessage m = new EMMessage(Type.valueOf(in.readString()), Direct.SEND);
            m.msgId = id;
            m.chatType = ChatType.valueOf(in.readString());
            m.direct = Direct.valueOf(in.readString());
            m.status = Status.valueOf(in.readString());
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.progress = in.readInt();
            boolean[] flags = new boolean[4];
            in.readBooleanArray(flags);
            m.isAcked = flags[0];
            m.isDelivered = flags[1];
            m.unread = flags[2];
            m.listened = flags[3];
            in.readMap(m.attributes, EMMessage.class.getClassLoader());
            m.body = (MessageBody) in.readSerializable();
            EMMessage live = EMChatManager.getInstance().getMessage(id);
            return live != null ? live : m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "EMMessage{" + msgId + " " + type + " " + direct + " " + from + "->" + to + " " + status + "}";
    }
}
