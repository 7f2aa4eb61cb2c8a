package com.elneria.app.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Direct calls to the stand-in server, to check its state as another client would see it. */
public final class ServerCalls {

    private ServerCalls() {
    }

    /** GET index.php of the server at api.root with the query (values URL-encoded); the whole reply envelope. */
    public static JSONObject get(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.root") + "/3.0.4/index.php?" + query)
                    .openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                }
                return JSON.parseObject(out.toString("UTF-8"));
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request as the user logged in to the app; the envelope's data. */
    public static Object api(String query) {
        RegisterLoginItem me = LoginManager.getInstance().getLoginItem();
        return get(query + (me == null ? "" : "&uid=" + me.getUid() + "&authcode=" + enc(me.getAuthcode()))).get("data");
    }

    /** A request as another seeded user, from another device: logs in there first; the envelope's data. */
    public static Object apiAs(int seededUser, String query) {
        JSONObject login = get("c=user&a=login&username=1380000000" + seededUser + "&password=123456").getJSONObject("data");
        return get(query + "&uid=" + login.getString("uid") + "&authcode=" + enc(login.getString("authcode"))).get("data");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
