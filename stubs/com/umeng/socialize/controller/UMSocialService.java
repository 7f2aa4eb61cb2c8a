// Stand-in for Umeng social's UMSocialService: sign-in answers at once with a fixed-form account
// built from the platform and the SSO handler's app id (Java system properties
// social.<qq|weixin>.openid / .name override it), its avatar on the stand-in server when api.root
// is set; sharing reports success and keeps what was shared.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMSocialService {

    public static final int STATUS_OK = 200;
    public static final int STATUS_NOT_AUTHORIZED = 401;

    public final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Set<String> authorized = new HashSet<String>();
    private final List<String> shares = new ArrayList<String>();
    private String shareContent = "";

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** getConfig */
    public SocializeConfig c() {
        return config;
    }

    /** doOauthVerify: needs the platform's SSO handler added to the config and to the SDK. */
    public void a(Context context, p platform, SocializeListeners.UMAuthListener listener) {
        // Unlike the Umeng SDK, this stub completes sign-in at once, without opening the
        // platform's app or web page and without any network call. The uid, openid and token are
        // only hashes of the handler's app id, package name and app key.
        listener.onStart(platform);
        UMSsoHandler handler = config.getSsoHandler(platform.name());
        if (handler == null || !handler.isAdded()) {
            listener.onError(new com.umeng.socialize.a.a_2("no SSO handler for " + platform), platform);
            return;
        }
        String openid = openid(platform.name(), handler);
        Bundle values = new Bundle();
        values.putString("uid", openid);
        values.putString("openid", openid);
        values.putString("access_token", token(openid, handler));
        synchronized (this) {
            authorized.add(platform.name());
        }
        listener.onComplete(values, platform);
    }

    /** getPlatformInfo after a sign-in on the platform. */
    public void a(Context context, p platform, SocializeListeners.UMDataListener listener) {
        platformInfo(platform.name(), listener);
    }

    /** getPlatformInfo (other build's platform enum). */
    public void a(FragmentActivity activity, g platform, SocializeListeners.UMDataListener listener) {
        platformInfo(platform.name(), listener);
    }

    public synchronized void setShareContent(String content) {
        shareContent = content == null ? "" : content;
    }

    /** Shares the content set to the platform; reports status 200. */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        // Unlike the Umeng SDK, this stub sends nothing to the platform. The content is only added
        // to shares, and status 200 is reported whenever a listener is given.
        if (listener != null) listener.onStart();
        synchronized (this) {
            shares.add(platform.name() + ":" + shareContent);
        }
        if (listener != null) listener.onComplete(platform, STATUS_OK);
    }

    /** What was shared, as "PLATFORM:content", oldest first. */
    public synchronized List<String> getShares() {
        return new ArrayList<String>(shares);
    }

    private void platformInfo(String platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        UMSsoHandler handler = config.getSsoHandler(platform);
        boolean signedIn;
        synchronized (this) {
            signedIn = authorized.contains(platform);
        }
        if (handler == null || !signedIn) {
            listener.onComplete(STATUS_NOT_AUTHORIZED, null);
            return;
        }
        String openid = openid(platform, handler);
        String name = System.getProperty("social." + platform.toLowerCase() + ".name", platform.toLowerCase() + "_user");
        // Unlike the Umeng SDK, this stub fetches no profile from the platform. It builds the
        // profile from fixed values and the social.* system properties.
        Map<String, Object> info = new HashMap<String, Object>();
        if ("QQ".equals(platform)) {
            info.put("uid", openid);
            info.put("screen_name", name);
            info.put("gender", "男");
            info.put("profile_image_url", avatarRoot() + "/qq/" + openid + ".png");
            info.put("access_token", token(openid, handler));
        } else {
            info.put("openid", openid);
            info.put("unionid", "union_" + openid);
            info.put("nickname", name);
            info.put("sex", Integer.valueOf(1));
            info.put("city", "Beijing");
            info.put("province", "Beijing");
            info.put("country", "CN");
            info.put("language", "zh_CN");
            info.put("headimgurl", avatarRoot() + "/wx/" + openid + ".png");
        }
        listener.onComplete(STATUS_OK, info);
    }

    /** The platforms' avatar host; with the api.root setting, the stand-in server's avatar route. */
    private static String avatarRoot() {
        String root = System.getProperty("api.root");
        return root == null || root.trim().length() == 0 ? "http://avatar.example" : root.trim() + "/stub/social";
    }

    private static String openid(String platform, UMSsoHandler handler) {
        String lower = platform.toLowerCase();
        return System.getProperty("social." + lower + ".openid",
                lower + "_" + Integer.toHexString((handler.appId + "|" + handler.context.getPackageName()).hashCode()));
    }

    private static String token(String openid, UMSsoHandler handler) {
        return "token_" + Integer.toHexString((openid + "|" + handler.appKey).hashCode());
    }
}
