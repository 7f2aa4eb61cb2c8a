// Stand-in for Umeng social's SSO handler base: the platform, app id and key a handler was made
// with, and whether it was added to the SDK (i()).
package com.umeng.socialize.sso;

import android.content.Context;

public abstract class UMSsoHandler {

    public final String platform;
    public final Context context;
    public final String appId;
    public final String appKey;
    private boolean added;

    protected UMSsoHandler(String platform, Context context, String appId, String appKey) {
        this.platform = platform;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** addToSocialSDK */
    public synchronized void i() {
        added = true;
    }

    public synchronized boolean isAdded() {
        return added;
    }
}
