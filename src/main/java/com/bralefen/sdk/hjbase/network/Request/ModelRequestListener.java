package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

/** Hears a model request's answer, read as T (the type argument the listener gives; BaseBean when it gives none). */
public interface ModelRequestListener<T> {
    void onResponse(T response);

    void onFailure(HttpError error, int errno, String msg);
}
