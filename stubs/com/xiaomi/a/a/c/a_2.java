// Stand-in for MiPush's LoggerInterface under its obfuscated name a_2.
package com.xiaomi.a.a.c;

public interface a_2 {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
