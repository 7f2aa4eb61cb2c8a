package com.elneria.app.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Direct calls to the stand-in server, to check its state as another client would see it. */
final class ServerCalls {

    private ServerCalls() {
    }

    /** GET index.php with the key/value pairs; the whole reply envelope. */
    static JSONObject get(String root, String... kv) throws Exception {
        StringBuilder url = new StringBuilder(root).append("/3.0.4/index.php?");
        for (int i = 0; i < kv.length; i += 2) {
            url.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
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
    }
}
