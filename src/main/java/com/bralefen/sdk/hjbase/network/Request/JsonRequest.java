package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpApi;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpRequest;
import com.bralefen.sdk.hjbase.network.HttpUtils;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

import org.json.JSONObject;

/** A call whose whole answer the listener reads as JSON, on the main thread. */
public class JsonRequest extends HttpRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final JsonRequestListener mListener;
    private String mFullUrl;

    public JsonRequest(int method, String url, JsonRequestListener listener) {
        super(method, url);
        mListener = listener;
    }

    public JsonRequest(String url, JsonRequestListener listener) {
        this(0, url, listener);
    }

    @Override
    public void addGetParameter(String key, String value) {
        super.addGetParameter(key, value);
        mFullUrl = null;
    }

    @Override
    public String getUrl() {
        if (mFullUrl == null) {
            String extra = HttpUtils.getExtra(mUrl);
            mFullUrl = mUrl.contains("?") ? mUrl + "&" + extra.substring(1) : mUrl + extra;
        }
        return mFullUrl;
    }

    @Override
    public void onResponse(Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new HttpError("http " + response.code());
            }
            final JSONObject json = new JSONObject(response.body().string());
            if (mListener != null) {
                MAIN.post(() -> mListener.onResponse(json));
            }
        } catch (Exception e) {
            fail(e instanceof HttpError ? (HttpError) e : new HttpError(e), HttpApi.ERR_PARSE);
        }
    }

    @Override
    public void onFailure(HttpError error) {
        fail(error, HttpApi.ERR_NETWORK);
    }

    private void fail(final HttpError error, final int errno) {
        if (mListener != null) {
            MAIN.post(() -> mListener.onFailure(error, errno, HttpApi.getErrMsg(errno)));
        }
    }
}
