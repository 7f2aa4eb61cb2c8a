// Stand-in for fastjson's JSON under its obfuscated name a_2: hands on to com.alibaba.fastjson.JSON.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

public class a_2 {

    /** toJSONString */
    public static String a(Object object) {
        return JSON.toJSONString(object);
    }

    /** parseObject(text, class) */
    public static <T> T a(String text, Class<T> cls) {
        try {
            return JSON.parseObject(text, cls);
        } catch (JSONException ex) {
            throw new d_2(ex);
        }
    }

    /** parseArray(text, class) */
    public static <T> List<T> b(String text, Class<T> cls) {
        try {
            return JSON.parseArray(text, cls);
        } catch (JSONException ex) {
            throw new d_2(ex);
        }
    }

    /** parseObject(text, type reference, features) */
    public static <T> T a(String text, h<T> type, com.a.a.b.e... features) {
        Feature[] real = new Feature[features.length];
        for (int i = 0; i < features.length; i++) real[i] = features[i].feature;
        try {
            return JSON.parseObject(text, type, real);
        } catch (JSONException ex) {
            throw new d_2(ex);
        }
    }
}
