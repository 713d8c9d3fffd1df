package com.bralefen.sdk.hjbase.network;

/** Hears a plain request's result: its body read as T, or the error. */
public interface HttpListener<T> {
    void onResponse(T response);

    void onFailure(HttpError error);
}
