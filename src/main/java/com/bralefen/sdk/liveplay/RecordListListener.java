/*
 * The same adapter as for the record count, but typed to MomentBean. The bean from the request
 * goes to the callback's onSuccess, a failure gives it errno and message, and a null callback
 * makes both a no-op.
 */
package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;

final class RecordListListener implements ModelRequestListener<MomentBean> {

    final PartnerResultCallback callback;

    RecordListListener(PartnerResultCallback callback) {
        this.callback = callback;
    }

    public void deliver(MomentBean momentBean) {
        if (callback != null) {
            callback.onSuccess(momentBean);
        }
    }
    @Override
    public void onFailure(HttpError arg0, int errno, String errmsg) {
        // The HttpError itself is not passed on; only the numeric code and the message reach the
        // partner.
        if (callback != null) {
            callback.onFailure(errno, errmsg);
        }
    }

    @Override
    public void onResponse(MomentBean momentBean) {
        deliver(momentBean);
    }
}
