// Stand-in for Umeng social's QQ SSO handler under its obfuscated name i (another build).
package com.umeng.socialize.sso;

import android.app.Activity;

public class i extends UMSsoHandler {

    public i(Activity activity, String appId, String appKey) {
        super("QQ", activity, appId, appKey);
    }
}
