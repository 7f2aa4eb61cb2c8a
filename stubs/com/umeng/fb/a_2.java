// Stand-in for Umeng feedback's FeedbackAgent under its obfuscated name a_2: one default
// conversation per process.
package com.umeng.fb;

import android.content.Context;

public class a_2 {

    private static com.umeng.fb.d.a_2 defaultConversation;

    public final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** getDefaultConversation */
    public com.umeng.fb.d.a_2 b() {
        synchronized (a_2.class) {
            if (defaultConversation == null) defaultConversation = new com.umeng.fb.d.a_2();
            return defaultConversation;
        }
    }
}
