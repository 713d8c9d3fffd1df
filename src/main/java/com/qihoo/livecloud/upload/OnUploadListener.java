package com.qihoo.livecloud.upload;

import com.qihoo.livecloud.upload.utils.UploadError;

/**
 * Progress and result of an upload.
 */
public interface OnUploadListener {
    void onProgress(long total, long progress);

    void onBlockProgress(int totalBlocks, int uploadedBlocks);

    /** The server's answer to the finishing request. */
    void onSuccess(String message);

    void onFailed(UploadError error);
}
