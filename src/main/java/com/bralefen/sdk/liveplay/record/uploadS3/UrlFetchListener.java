/*
 * Handles the reply that carries the final URL of an uploaded object, with behaviour chosen by
 * bucket name. For hj-img each reply counts one finished image in the shared TaskState, records
 * its URL, reports progress for batches and fires onSuccess once the state is complete. For
 * hj-video the single URL is recorded and onSuccess fires at once. Parse errors and request
 * failures both reach the listener with code 3.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import org.json.JSONObject;

class UrlFetchListener implements ModelRequestListener {
    final UploadS3Manager manager;
    final String bucket;
    final UploadS3Manager.TaskState taskState;
    final UploadS3Manager.UploadListener listener;
    final String name;

    UrlFetchListener(UploadS3Manager uploadS3Manager, String bucket, UploadS3Manager.TaskState taskState, UploadS3Manager.UploadListener uploadListener, String name) {
        this.manager = uploadS3Manager;
        this.bucket = bucket;
        this.taskState = taskState;
        this.listener = uploadListener;
        this.name = name;
    }

    public void handleUrlResponse(BaseBean baseBean) {
        // A null bean is ignored without any listener call.
        if (baseBean != null) {
            try {
                JSONObject json = new JSONObject(baseBean.data);
                // optString yields an empty string when the url key is absent, and that empty
                // string is still recorded.
                String url = json != null ? json.optString("url") : "";
                if (TextUtils.equals(this.bucket, "hj-img")) {
                    if (this.taskState != null) {
                        this.taskState.incrementCompleted();
                        this.taskState.addUploadedKey(url);
                        // Progress is only sent for batches. With a total of 1 the single image
                        // goes straight to the completion check, while with a total of 3 the
                        // second reply reports 2 of 3.
                        if (!(this.listener == null || this.taskState.getTotalCount() <= 1)) {
                            this.listener.onProgress((long) this.taskState.getCompletedCount(), (long) this.taskState.getTotalCount());
                        }
                        if (this.taskState.isComplete() && this.listener != null) {
                            this.listener.onSuccess(this.taskState);
                        }
                    }
                } else if (TextUtils.equals(this.bucket, "hj-video")) {
                    if (this.taskState != null) {
                        this.taskState.addUploadedKey(url);
                    }
                    if (this.listener != null) {
                        this.listener.onSuccess(this.taskState);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    this.listener.onFailure(new HttpError("解析失败"), 3);
                }
                LogUtils.f("UploadS3Manager", this.name + " geturl解析失败");
            }
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.Request.ModelRequestListener
    public void onFailure(HttpError httpError, int code, String message) {
        if (this.listener != null) {
            this.listener.onFailure(httpError, 3);
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.Request.ModelRequestListener
    public void onResponse(Object obj) {
        handleUrlResponse((BaseBean) obj);
    }
}
