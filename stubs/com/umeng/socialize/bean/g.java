// Stand-in for Umeng social's platform enum (SHARE_MEDIA) under its obfuscated name g (another build).
package com.umeng.socialize.bean;

public enum g {
}
