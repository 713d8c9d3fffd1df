/*
 * Passes video upload progress and results to the helper, using the literal 0, which is
 * TARGET_VIDEO.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager;

class VideoUploadListener implements UploadS3Manager.UploadListener {

    final UploadVideoHelper owner;

    VideoUploadListener(UploadVideoHelper host){
        owner = host;
    }

    @Override
    public void onProgress(long done, long total) {
        // Turns done over total into a 0..1 fraction, e.g. 30 of 120 gives 0.25; a total of 0
        // gives infinity or NaN rather than an exception.
        owner.publishProgress(0, done * 1.0f / total * 1.0f);
    }

    @Override
    public void onFailure(HttpError error, int errno) {
        LogUtils.d("UploadVideoHelper", "upload-video, falied, errno:" + errno);
        owner.onUploadResult(false, 0, null);
    }

    @Override
    public void onSuccess(UploadS3Manager.TaskState state) {
        owner.onUploadResult(true, 0, (String) state.getUploadedKeys().get(0));
    }
}
