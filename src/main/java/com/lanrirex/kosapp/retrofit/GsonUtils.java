/*
 * Thin Gson wrappers that parse a JSON string into a class, or into a generic Type such as a
 * parameterized list. Each call builds a new Gson.
 */
package com.lanrirex.kosapp.retrofit;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {

    public static <T> T parseJSON(String content, Class<T> type) {
        return new Gson().fromJson(content, type);
    }

    public static <T> T parseJSONArray(String strJsonArray, Type type) {
        return new Gson().fromJson(strJsonArray, type);
    }
}
