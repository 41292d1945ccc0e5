package com.rennobex.education.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON on Gson. "null" or an empty text parses to null; toList gives an empty list for them. Numbers read
 * into untyped values (Result.data, ListObject.records) keep their text, so 30 is written back as 30, not 30.0.
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T toObj(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new java.util.ArrayList<>() : list;
    }
}
