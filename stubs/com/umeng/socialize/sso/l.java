// Stand-in for Umeng social's QQ SSO handler under its obfuscated name l.
package com.umeng.socialize.sso;

import android.app.Activity;

public class l extends UMSsoHandler {

    public l(Activity activity, String appId, String appKey) {
        super("QQ", activity, appId, appKey);
    }
}
