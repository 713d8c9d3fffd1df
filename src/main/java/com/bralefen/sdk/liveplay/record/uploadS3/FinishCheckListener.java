/*
 * Handles the server's reply to a finish check for a multi-block upload. When the JSON says
 * is_finish and the shared TaskState reports completion, it asks the manager to fetch the CDN URL
 * for the key from the hj-video bucket. That call carries the same TaskState and listener onward.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONException;
import org.json.JSONObject;

class FinishCheckListener implements HttpListener {
    final UploadS3Manager manager;
    final UploadS3Manager.TaskState taskState;
    final String key;
    final UploadS3Manager.UploadListener listener;

    FinishCheckListener(UploadS3Manager uploadS3Manager, UploadS3Manager.TaskState taskState, String key, UploadS3Manager.UploadListener uploadListener) {
        this.manager = uploadS3Manager;
        this.taskState = taskState;
        this.key = key;
        this.listener = uploadListener;
    }

    public void handleFinishResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // If either condition fails, nothing is sent and the listener is not called, so
                // the caller hears nothing from this response.
                if (json != null && json.optBoolean("is_finish") && this.taskState != null && this.taskState.isComplete()) {
                    this.manager.fetchCdn("hj-video", this.key, this.taskState, this.listener);
                }
            } catch (JSONException e) {
                // A malformed body is only logged, with no listener call.
                e.printStackTrace();
            }
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.HttpListener
    public void onFailure(HttpError httpError) {
        if (this.listener != null) {
            this.listener.onFailure(httpError, 2);
        }
    }

    @Override // com.bralefen.sdk.hjbase.network.HttpListener
    public void onResponse(Object obj) {
        handleFinishResponse((String) obj);
    }
}
