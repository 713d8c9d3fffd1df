package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import okhttp3.Response;

/** A plain GET of any URL (the images): sent on this thread its stream is read by the caller, else its text goes to the listener. */
public class ProviderContract extends HttpRequest {

    private final HttpListener<String> mListener;

    public ProviderContract(String url, HttpListener<String> listener) {
        super(0, url);
        mListener = listener;
    }

    @Override
    public void onResponse(Response response) {
        if (mListener == null) {
            response.close();
            return;
        }
        try {
            mListener.onResponse(response.body().string());
        } catch (Exception e) {
            mListener.onFailure(new HttpError(e));
        }
    }

    @Override
    public void onFailure(HttpError error) {
        if (mListener != null) {
            mListener.onFailure(error);
        }
    }
}
