package com.bralefen.sdk.hjbase.network;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/** Hands a request's result to its listener on the main thread, and names the request layer's own error codes. */
public class HttpApi {

    /** The connection failed or the server answered with an error status. */
    public static final int ERR_NETWORK = -1;
    /** The request was answered, but what it asked for was not done. */
    public static final int ERR_REQUEST = 1;
    /** The answer could not be read. */
    public static final int ERR_PARSE = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String getErrMsg(int errno) {
        switch (errno) {
            case ERR_NETWORK:
                return "网络请求失败，请稍后重试";
            case ERR_PARSE:
                return "解析失败";
            default:
                return "请求失败";
        }
    }

    @SuppressWarnings("unchecked")
    public static void postResponse(final ModelRequestListener listener, final Object result) {
        if (listener != null) {
            MAIN.post(() -> listener.onResponse(result));
        }
    }

    public static void postFailure(final ModelRequestListener listener, final HttpError error, final int errno, final String msg) {
        if (listener != null) {
            MAIN.post(() -> listener.onFailure(error, errno, msg));
        }
    }
}
