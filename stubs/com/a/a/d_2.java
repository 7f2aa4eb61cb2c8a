// Stand-in for fastjson's JSONException under its obfuscated name d_2: thrown for the served library's parse errors.
package com.a.a;

import com.alibaba.fastjson.JSONException;

public class d_2 extends JSONException {

    public d_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
