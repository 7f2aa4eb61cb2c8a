// Stand-in for MiPush's MiPushMessage under its obfuscated name f: a pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class f implements Serializable {

    private final String content;
    private final String alias;
    private final String topic;
    private final boolean notified;

    public f(String content, String alias, String topic, boolean notified) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.notified = notified;
    }

    /** content (payload) */
    public String d() { return content; }

    /** alias it was sent to */
    public String e() { return alias; }

    /** topic it was sent to */
    public String g() { return topic; }

    /** whether it was shown as a notification */
    public boolean j() { return notified; }
}
