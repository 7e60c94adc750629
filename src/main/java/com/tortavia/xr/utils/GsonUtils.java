/*
 * Turns JSON text into an object of the given class with one shared Gson instance.
 */
package com.tortavia.xr.utils;

import com.google.gson.Gson;

/**
 * JSON parsing with Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
