package com.bralefen.sdk.hjbase.network.Request;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import okhttp3.RequestBody;
import okhttp3.Response;

/** A call whose answer the listener reads as text, on the main thread; a file post can report its progress. */
public class StringRequest extends HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpListener mListener;
    private ProgressRequestBody.ProgressRequestListener mProgressListener;

    public StringRequest(int method, String url, HttpListener listener) {
        super(method, url);
        mListener = listener;
    }

    public void setProgressRequestBody(ProgressRequestBody.ProgressRequestListener listener) {
        mProgressListener = listener;
    }

    @Override
    public RequestBody getRequestBodyFile() {
        RequestBody body = super.getRequestBodyFile();
        return mProgressListener == null ? body : new ProgressRequestBody(body, mProgressListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new HttpError("http " + response.code());
            }
            final String text = response.body().string();
            if (mListener != null) {
                MAIN.post(() -> mListener.onResponse(text));
            }
        } catch (Exception e) {
            onFailure(e instanceof HttpError ? (HttpError) e : new HttpError(e));
        }
    }

    @Override
    public void onFailure(final HttpError error) {
        if (mListener != null) {
            MAIN.post(() -> mListener.onFailure(error));
        }
    }
}
