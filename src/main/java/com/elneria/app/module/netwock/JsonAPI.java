/*
 * Maps org.json objects onto typed classes by turning each back into JSON text and parsing that
 * text with Gson, either one object or each array element in turn.
 */
package com.elneria.app.module.netwock;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAPI {

    public static <T> T jsonToObject(Class<T> clazz, JSONObject obj) throws Exception {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(obj.toString(), clazz);
    }

    public static <T> List<T> jsonToList(Class<T> clazz, JSONArray array) throws Exception {

        List<T> list = new ArrayList<T>();
        // An empty array gives an empty list; any failing element throws, and no partial list is
        // returned.
        for (int i = 0; i < array.length(); i++) {
            list.add(jsonToObject(clazz, array.getJSONObject(i)));
        }
        return list;
    }
}
