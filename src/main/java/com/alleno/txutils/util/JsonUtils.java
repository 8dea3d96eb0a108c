/*
 * Wraps one shared Gson instance: toJson passes straight through, and fromJson prints the stack
 * trace and returns null instead of throwing when parsing fails.
 */
package com.alleno.txutils.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
