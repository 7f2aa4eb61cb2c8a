// Stand-in for fastjson's JSONArray under its obfuscated name b_2: a served JSONArray whose nested
// objects and arrays come back as e and b_2.
package com.a.a;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class b_2 extends JSONArray {

    b_2(List<Object> list) {
        super(list);
    }

    /** parseArray(text, class) */
    public static <T> List<T> b(String text, Class<T> cls) {
        return a_2.b(text, cls);
    }

    @Override
    public Object get(int index) {
        return e.wrap(super.get(index));
    }
}
