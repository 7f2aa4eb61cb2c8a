package com.elneria.app.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
}
