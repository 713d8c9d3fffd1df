package com.bralefen.sdk.hjbase.network.Request;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.codec.ResponseDecoder;
import com.bralefen.sdk.hjbase.network.security.PayloadCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A security post (its parameters as JSON, encoded with PayloadCodec) whose answer the listener reads
 * as text, with its encoded data decoded, on the main thread.
 */
public class SecurityPostStringRequest extends HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpListener mListener;
    private final Map<String, Object> mSecurityPostParams = new LinkedHashMap<>();
    private String mFullUrl;

    public SecurityPostStringRequest(String url, HttpListener listener) {
        super(1, url);
        mListener = listener;
    }

    public void addSecurityPostParameter(String key, Object value) {
        mSecurityPostParams.put(key, value);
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
    public RequestBody getRequestBody() {
        String json = mSecurityPostParams.isEmpty() ? "" : GsonUtils.toJson(mSecurityPostParams);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), PayloadCodec.encode(json));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new HttpError("http " + response.code());
            }
            final String text = ResponseDecoder.decode(response.body().string());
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
