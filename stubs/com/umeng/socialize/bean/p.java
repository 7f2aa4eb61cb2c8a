// Stand-in for Umeng social's platform enum (SHARE_MEDIA) under its obfuscated name p (sign-in build).
package com.umeng.socialize.bean;

public enum p {
    QQ, WEIXIN
}
