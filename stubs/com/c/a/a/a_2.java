// Stand-in for android-async-http's AsyncHttpClient under its obfuscated name a_2: the served client.
package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;

import java.util.concurrent.ExecutorService;

public class a_2 extends AsyncHttpClient {

    /** setThreadPool */
    public void a(ExecutorService pool) {
        setThreadPool(pool);
    }

    /** get */
    public void b(String url, ap params, g handler) {
        get(url, params, handler);
    }

    /** post */
    public void c(String url, ap params, g handler) {
        post(url, params, handler);
    }
}
