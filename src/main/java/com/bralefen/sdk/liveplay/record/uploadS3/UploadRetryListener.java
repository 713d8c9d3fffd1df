/*
 * Handles the reply to an upload-URL request for one file. A non-empty reply is parsed into an
 * ObjectRequestResult and handed to the manager's startBlockUpload with a BlockUploadCallback
 * built from this object, so later block failures can retry with the same key, file, extra and
 * type. A failed request instead moves the manager's shared host index forward and requests again
 * from the next host. It gives up only when the host list runs out.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.ObjectRequestResult;

import java.io.File;

class UploadRetryListener implements HttpListener {
    final UploadS3Manager manager;
    final UploadS3Manager.UploadListener listener;
    final String key;
    final File file;
    final int type;
    final String extra;
    final String name;

    UploadRetryListener(UploadS3Manager uploadS3Manager, UploadS3Manager.UploadListener uploadListener, String key, File file, int type, String extra, String name) {
        this.manager = uploadS3Manager;
        this.listener = uploadListener;
        this.key = key;
        this.file = file;
        this.type = type;
        this.extra = extra;
        this.name = name;
    }

    public void handleResponse(String response) {
        LogUtils.d("UploadS3Manager", "resp = " + response);
        if (!TextUtils.isEmpty(response)) {
            // fromJson returns null when any required field is missing or malformed.
            ObjectRequestResult result = ObjectRequestResult.fromJson(response);
            this.manager.startBlockUpload(this.key, this.file, this.name, result, new BlockUploadCallback(this, result));
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.HttpListener
    public void onFailure(HttpError httpError) {
        // The block count is passed as 0 because no block plan exists yet at this stage.
        this.manager.reportUploadStats(this.key, this.file.length(), 0, 1, this.type, 3);
        // Move on to the next host and retry while hosts remain
        UploadS3Manager uploadS3Manager = this.manager;
        uploadS3Manager.hostIndex = uploadS3Manager.hostIndex + 1;
        if (this.manager.hostIndex < this.manager.hosts.size()) {
            this.manager.requestUploadUrl(this.key, this.file, this.extra, this.type, this.listener);
        } else if (this.listener != null) {
            this.listener.onFailure(httpError, 2);
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.HttpListener
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
