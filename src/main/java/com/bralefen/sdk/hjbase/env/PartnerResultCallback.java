package com.bralefen.sdk.hjbase.env;

/** The answer of a call between the SDK and the host app. */
public interface PartnerResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int errno, String msg);
}
