/*
 * Handles the text reply to a direct file upload. The reply must be a JSON object with non-empty
 * "bucket" and "object" fields, which are then passed with the task state to
 * UploadS3Manager.fetchCdn to look up the file's CDN address. An empty reply, a malformed one, or
 * one missing either field goes to the listener as a failure tagged STAGE_UPLOAD_URL, the same
 * stage a transport error gets.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseListener implements HttpListener<String> {
    final UploadS3Manager manager;
    /**
     * Passed on to fetchCdn so the later steps still count against the same task.
     */
    final UploadS3Manager.TaskState taskState;
    final UploadS3Manager.UploadListener listener;

    UploadResponseListener(UploadS3Manager manager,
                           UploadS3Manager.TaskState taskState,
                           UploadS3Manager.UploadListener listener) {
        this.manager = manager;
        this.taskState = taskState;
        this.listener = listener;
    }

    public void handleUploadResponse(String data) {
        // An empty or null reply body counts as a failure before any JSON parsing is tried.
        if(TextUtils.isEmpty(data)) {
            onFailure(new HttpError("数据空"));
        } else {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj != null) {
                        String bucket = obj.optString("bucket");
                        String objectId = obj.optString("object");
                        // optString returns an empty string for a missing key, so a reply without
                        // either field lands here.
                        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(objectId)) {
                            onFailure(new HttpError("上传失败"));
                        } else {
                            // The stored object name is what gets passed on as the filename for
                            // the CDN lookup.
                            manager.fetchCdn(bucket, objectId, taskState, listener);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that isn't valid JSON is reported the same way as a reply missing
                    // fields.
                    onFailure(new HttpError("上传失败"));
                }
            }
        }

    }

    @Override
    public void onFailure(HttpError httpError) {
        if(listener != null) {
            // Every failure in this listener, whether a transport error or a bad body, is tagged
            // STAGE_UPLOAD_URL.
            listener.onFailure(httpError, UploadS3Manager.STAGE_UPLOAD_URL);
        }
    }

    @Override
    public void onResponse(String s) {
        handleUploadResponse(s);
    }
}
