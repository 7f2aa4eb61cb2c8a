package com.elneria.app.module.netwock;

import com.b.a.k;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAPI {

    public static <T> T jsonToObject(Class<T> clazz, JSONObject obj) throws Exception {
        k jsonParser = new k();
        return jsonParser.a(obj.toString(), clazz);
    }

    public static <T> List<T> jsonToList(Class<T> clazz, JSONArray array) throws Exception {

        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(jsonToObject(clazz, array.getJSONObject(i)));
        }
        return list;
    }
}
