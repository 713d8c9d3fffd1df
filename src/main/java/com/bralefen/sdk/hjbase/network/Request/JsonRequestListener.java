package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

import org.json.JSONObject;

/** Hears a JSON request's answer as the whole JSON object. */
public interface JsonRequestListener {
    void onResponse(JSONObject response);

    void onFailure(HttpError error, int errno, String msg);
}
