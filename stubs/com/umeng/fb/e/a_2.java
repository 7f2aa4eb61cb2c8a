// Stand-in for Umeng feedback's Conversation under its obfuscated name a_2: keeps the messages
// posted; a sync marks the unsent ones sent and reports them.
package com.umeng.fb.e;

import com.umeng.fb.d_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final List<k> replies = new ArrayList<k>();

    /** addUserReply */
    public synchronized void a(String content) {
        replies.add(new k(content, k.TYPE_USER_REPLY));
    }

    /** sync: sends the unsent user replies (no developer replies arrive here). */
    public void a(d_2 listener) {
        List<k> sent = sendPending();
        if (listener != null) {
            listener.a(new ArrayList<k>());
            listener.b(sent);
        }
    }

    /** Every message of the conversation, oldest first. */
    public synchronized List<k> getReplyList() {
        return new ArrayList<k>(replies);
    }

    protected synchronized List<k> sendPending() {
        List<k> sent = new ArrayList<k>();
        for (k reply : replies) {
            if (!reply.sent && k.TYPE_USER_REPLY.equals(reply.type)) {
                reply.sent = true;
                sent.add(reply);
            }
        }
        return sent;
    }
}
