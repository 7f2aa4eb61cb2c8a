// Stand-in for fastjson's JSONObject under its obfuscated name e: a served JSONObject whose nested
// objects and arrays come back as e and b_2.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class e extends JSONObject {

    public e() {
        super();
    }

    e(Map<String, Object> map) {
        super(map);
    }

    /** parseObject(text) */
    public static e b(String text) {
        try {
            JSONObject object = JSON.parseObject(text);
            return object == null ? null : new e(object);
        } catch (JSONException ex) {
            throw new d_2(ex);
        }
    }

    /** parseObject(text, class) */
    public static <T> T a(String text, Class<T> cls) {
        return a_2.a(text, cls);
    }

    /** toJSONString(object) */
    public static String a(Object object) {
        return a_2.a(object);
    }

    /** put, returning this object */
    public e a(String key, Object value) {
        put(key, value);
        return this;
    }

    /** toJSONString() */
    public String a() {
        return toJSONString();
    }

    @Override
    public Object get(Object key) {
        return wrap(super.get(key));
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof e)) return new e((JSONObject) value);
        if (value instanceof JSONArray && !(value instanceof b_2)) return new b_2((JSONArray) value);
        return value;
    }
}
