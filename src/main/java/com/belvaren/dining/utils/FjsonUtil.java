/*
 * Converts objects to JSON and back through one static Gson instance. Gson is thread-safe, so that
 * single instance serves every caller.
 */
package com.belvaren.dining.utils;

import com.google.gson.Gson;

/**
 * JSON工具类
 */
public class FjsonUtil {
    private static Gson gson = new Gson();

    /**
     * 对象转JSON，null转为"null"
     */
    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * JSON转对象，"null"或空时返回null
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
