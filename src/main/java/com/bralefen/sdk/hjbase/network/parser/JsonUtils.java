package com.bralefen.sdk.hjbase.network.parser;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/** Reads a bean from JSON text; null when the text is empty or not of that shape. */
public class JsonUtils {
    public static <T> T fromJson(Class<T> type, String json) throws IllegalAccessException, InstantiationException {
        return GsonUtils.fromJson(json, type);
    }
}
