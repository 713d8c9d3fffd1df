package com.bralefen.sdk.hjbase.network.parser;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/** Reads a response bean from JSON text; null when the text is empty or not of that shape. */
public class JsonParser<T> {

    public T parse(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }
}
