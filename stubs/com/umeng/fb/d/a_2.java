// Stand-in for Umeng feedback's Conversation as the other build names it (d.a_2): the same
// conversation, with that build's send-result listener.
package com.umeng.fb.d;

public class a_2 extends com.umeng.fb.e.a_2 {

    public static final int SEND_OK = 0;

    /** Told when a sync has sent the pending replies. */
    public interface a {
        void onSendFeedbackResult(a_2 conversation, int event);
    }

    /** sync, reporting SEND_OK */
    public void a(a listener) {
        sendPending();
        if (listener != null) listener.onSendFeedbackResult(this, SEND_OK);
    }
}
