/*
 * Handles the reply to the publish request and turns it into the publish step's result on the
 * helper. A reply whose data parses as JSON counts as success, with its videoid as the published
 * id. A null reply, data that does not parse, or a transport failure counts as failure.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

 class VideoAddListener implements ModelRequestListener<BaseBean> {
    final UploadVideoHelper owner;

    VideoAddListener(UploadVideoHelper host){
        owner = host;
    }

    @Override
    public void onResponse(BaseBean response) {
        VideoAddListener.this.handleResponse(response);
    }

    public void handleResponse(BaseBean result) {
        if(result == null){
            owner.onUploadResult(false, UploadVideoHelper.TARGET_PUBLISH, null);
            LogUtils.d("UploadVideoHelper", "upload-nimbra, falied, response is null");
        }else {
            try {
                JSONObject resultJSON = new JSONObject(result.data);
                // optString returns an empty string when the key is absent, so such a reply still
                // counts as success, with an empty id.
                String  videoid = resultJSON.optString("videoid");
                // Full progress is reported before the result, so the callback gets 1 before
                // onFinished.
                owner.publishProgress(UploadVideoHelper.TARGET_PUBLISH, 100);
                owner.onUploadResult(true, UploadVideoHelper.TARGET_PUBLISH, videoid);
            } catch (JSONException e) {
                e.printStackTrace();
                owner.onUploadResult(false, UploadVideoHelper.TARGET_PUBLISH, null);
                LogUtils.d("UploadVideoHelper", "upload-nimbra, falied, json data:" + result);
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String errmsg) {
        owner.onUploadResult(false, UploadVideoHelper.TARGET_PUBLISH, null);
        LogUtils.d("UploadVideoHelper", "upload-nimbra, falied, errno:" + errno + ", msg:" + errmsg);
    }
}
