/*
 * Adapts the untyped model-request callback to a BaseBean hook: onResponse casts the response and
 * passes it to handleResponse. The handleResponse and onFailure bodies are empty, so both success
 * and failure are ignored unless they are overridden.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class BaseBeanRequestListener implements ModelRequestListener {

    final BaseInteractFragment fragment;

    BaseBeanRequestListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(BaseBean response) {

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((BaseBean) response);
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {

    }
}
