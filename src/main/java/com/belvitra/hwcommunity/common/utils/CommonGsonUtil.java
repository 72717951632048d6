package com.belvitra.hwcommunity.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to beans and back with one shared Gson.
 */
public class CommonGsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * A JSON array as a list; type is the list type, e.g. new TypeToken<List<X>>(){}.getType(),
     * and the result is of that type.
     */
    public static <T> T strToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }
}
