package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.hjbase.network.Request.DownloadFileRequest;

/** Downloads the cover into the manager's backup file; the listener then moves it into place. */
class CoverDownloadRequest extends DownloadFileRequest {
    CoverDownloadRequest(CoverManager manager, String url, CoverDownloadListener listener) {
        super(url, listener, manager.backupPath);
    }
}
