// Stand-in for Gson under its obfuscated name k: hands on to the served com.google.gson.Gson.
package com.b.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class k {

    private final Gson gson = new Gson();

    /** toJson */
    public String b(Object object) {
        return gson.toJson(object);
    }

    /** fromJson(json, class) */
    public <T> T a(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** fromJson(json, type) */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
