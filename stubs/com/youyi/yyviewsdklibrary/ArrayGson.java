package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Stand-in for the maker's view SDK: JSON to objects and lists, done by Gson.
public class ArrayGson {

    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }

    /**
     * Null for empty or unreadable JSON (the caller then uses an empty list).
     */
    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
