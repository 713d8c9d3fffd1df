/*
 * Relays the outcome of one block-upload run to the caller's listener, logging an upload stat on
 * both success and failure. On failure it advances the manager's shared host index and, while
 * hosts remain, asks the manager for a fresh upload URL with the original key, file, extra and
 * type, restarting the whole flow against the next host. The caller only sees onFailure after the
 * last host fails.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.ObjectRequestResult;

class BlockUploadCallback implements UploadS3Manager.UploadListener {
    final UploadRetryListener retryListener;
    final ObjectRequestResult result;

    BlockUploadCallback(UploadRetryListener retryListener, ObjectRequestResult result) {
        this.retryListener = retryListener;
        this.result = result;
    }

    @Override // com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager.UploadListener
    public void onProgress(long current, long total) {
        if (this.retryListener.listener != null) {
            this.retryListener.listener.onProgress(current, total);
        }
    }

    @Override // com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager.UploadListener
    public void onFailure(HttpError httpError, int code) {
        this.retryListener.manager.reportUploadStats(this.retryListener.key, this.retryListener.file.length(), this.result.block_num, 1, this.retryListener.type, 3);
        // hostIndex is shared with UploadRetryListener, so a failure on either path uses up a
        // host: with three hosts and hostIndex 2, it becomes 3 and the failure goes to the
        // listener.
        this.retryListener.manager.hostIndex++;
        if (this.retryListener.manager.hostIndex < this.retryListener.manager.hosts.size()) {
            this.retryListener.manager.requestUploadUrl(this.retryListener.key, this.retryListener.file, this.retryListener.extra, this.retryListener.type, this.retryListener.listener);
        } else if (this.retryListener.listener != null) {
            this.retryListener.listener.onFailure(httpError, code);
        }
    }

    @Override // com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager.UploadListener
    public void onSuccess(UploadS3Manager.TaskState taskState) {
        this.retryListener.manager.reportUploadStats(this.retryListener.key, this.retryListener.file.length(), this.result.block_num, 0, this.retryListener.type, 2);
        if (this.retryListener.listener != null) {
            this.retryListener.listener.onSuccess(taskState);
        }
    }
}
