/*
 * Takes the reply to the set-cover request and reports it to the helper as the publish step. Any
 * reply counts as success and passes on the already known video id. A transport failure passes
 * null, which the helper reports as an error.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class CoverSetListener implements ModelRequestListener<BaseBean> {

    final UploadVideoHelper owner;

    CoverSetListener(UploadVideoHelper host){
        owner = host;
    }


    @Override
    public void onResponse(BaseBean response) {
        CoverSetListener.this.handleResponse(response);
    }

    public void handleResponse(BaseBean result) {
        owner.onCoverOrPublishResult(UploadVideoHelper.TARGET_PUBLISH, owner.publishedVideoId);
    }

    @Override
    public void onFailure(HttpError e, int errno, String errmsg) {
        owner.onCoverOrPublishResult(UploadVideoHelper.TARGET_PUBLISH, null);
    }
}
