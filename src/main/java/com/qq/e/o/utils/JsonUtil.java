package com.qq.e.o.utils;

import com.google.gson.Gson;

/**
 * JSON text to beans and back.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** The bean read from the text, or null when the text is not such a bean. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return GSON.fromJson(text, clazz);
        } catch (Exception e) {
            ILog.e("JsonUtil: " + e.getMessage());
            return null;
        }
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }
}
