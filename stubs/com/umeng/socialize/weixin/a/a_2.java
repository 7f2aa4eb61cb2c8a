// Stand-in for Umeng social's WeChat handler (UMWXHandler) under its obfuscated name a_2.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {

    public a_2(Context context, String appId, String appSecret) {
        super("WEIXIN", context, appId, appSecret);
    }
}
