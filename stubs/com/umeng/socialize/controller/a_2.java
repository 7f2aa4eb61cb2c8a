// Stand-in for Umeng social's service factory (UMServiceFactory) under its obfuscated name a_2: one
// UMSocialService per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    /** getUMSocialService(descriptor) */
    public static synchronized UMSocialService a(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
