// Stand-in for android-async-http's RequestParams under its obfuscated name ap: the served params.
package com.c.a.a;

import com.loopj.android.http.RequestParams;

public class ap extends RequestParams {

    /** put */
    public void a(String key, String value) {
        put(key, value);
    }
}
