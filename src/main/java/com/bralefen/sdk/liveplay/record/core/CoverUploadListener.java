/*
 * Takes the result of a cover image upload and routes it one of two ways, chosen when the listener
 * is built. Cover-only uploads go to the set-cover flow. Other uploads go to the shared upload
 * bookkeeping, which publishes once both the video and the cover are done.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager;

class CoverUploadListener implements UploadS3Manager.UploadListener {
    final UploadVideoHelper owner;
    final boolean coverOnly;

    CoverUploadListener(UploadVideoHelper host, boolean coverOnly) {
        this.owner = host;
        this.coverOnly = coverOnly;
    }

    @Override
    public void onProgress(long done, long total) {
    }

    @Override
    public void onFailure(HttpError error, int errno) {
        LogUtils.d("UploadVideoHelper", "upload-cover, falied, errno:" + errno);
        if (coverOnly) {
            owner.onCoverOrPublishResult(UploadVideoHelper.TARGET_COVER, null);
        } else {
            owner.onUploadResult(false, UploadVideoHelper.TARGET_COVER, null);
        }
    }

    @Override
    public void onSuccess(UploadS3Manager.TaskState state) {
        if (coverOnly) {
            // The first uploaded key becomes the cover URL; only one file is submitted per cover
            // upload.
            owner.onCoverOrPublishResult(UploadVideoHelper.TARGET_COVER, (String) state.getUploadedKeys().get(0));
        } else {
            // Cover progress is clamped and logged, but publishProgress does not forward it to the
            // callback.
            owner.publishProgress(UploadVideoHelper.TARGET_COVER, 100);
            owner.onUploadResult(true, UploadVideoHelper.TARGET_COVER, (String) state.getUploadedKeys().get(0));
        }

    }
}
