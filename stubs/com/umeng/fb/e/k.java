// Stand-in for Umeng feedback's Reply under its obfuscated name k: one message of a conversation.
package com.umeng.fb.e;

public class k {

    public static final String TYPE_USER_REPLY = "user_reply";

    public final String content;
    public final String type;
    boolean sent;

    public k(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public boolean isSent() {
        return sent;
    }
}
