/*
 * Adapts a network request listener to a partner result callback for a record count. A response is
 * cast to Integer and passed to onSuccess, and a failure passes its errno and message to
 * onFailure. Both are dropped when no callback was given.
 */
package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

final class RecordCountListener implements ModelRequestListener {

    final PartnerResultCallback callback;


    RecordCountListener(PartnerResultCallback callback) {
        this.callback = callback;
    }

    public void deliver(Integer count) {
        if (callback != null) {
            callback.onSuccess(count);
        }
    }

    @Override
    public void onFailure(HttpError arg0, int errno, String errmsg) {
        if (callback != null) {
            callback.onFailure(errno, errmsg);
        }
    }

    @Override
    public void onResponse(Object count) {
        // The raw listener type hands over an Object, so anything other than an Integer or null
        // throws ClassCastException here.
        deliver((Integer) count);
    }
}
