package com.qihoo.livecloud.upload;

/**
 * A running upload, as LiveCloudUpload hands it back: it can be cancelled.
 */
public interface LiveCloudUploadEvent {
    void cancel();
}
