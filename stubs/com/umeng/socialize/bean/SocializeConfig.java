// Stand-in for Umeng social's config (what UMSocialService.c() answers): keeps the SSO handlers
// added, by platform name.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

    private final Map<String, UMSsoHandler> handlers = new HashMap<String, UMSsoHandler>();

    /** setSsoHandler (QQ, QZone and WeChat handlers alike) */
    public synchronized void a(UMSsoHandler handler) {
        handlers.put(handler.platform, handler);
    }

    /** The handler added for a platform ("QQ", "WEIXIN", ...), or null. */
    public synchronized UMSsoHandler getSsoHandler(String platform) {
        return handlers.get(platform);
    }
}
