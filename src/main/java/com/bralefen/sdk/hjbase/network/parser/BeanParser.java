package com.bralefen.sdk.hjbase.network.parser;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/** Reads a bean from JSON text; null when the text is empty or not of that shape. */
public class BeanParser<T> {

    public T parse(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    public static <B> B parse(Class<B> type, String json) throws IllegalAccessException, InstantiationException {
        return JsonUtils.fromJson(type, json);
    }
}
