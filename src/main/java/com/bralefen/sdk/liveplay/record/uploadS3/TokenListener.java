/*
 * Handles the token reply in the image upload path. Every file key in the reply's "data" object is
 * matched to its local file, and one direct upload is started per match through
 * UploadS3Manager.sendUploadRequest, sharing the same TaskState. A null reply, a missing "data"
 * object or a failed request is reported to the listener as STAGE_TOKEN.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class TokenListener implements JsonRequestListener {
    final UploadS3Manager manager;
    final HashMap files;
    final UploadS3Manager.UploadListener listener;
    /**
     * Shared by every upload this listener starts, so each one counts against the same task.
     */
    final UploadS3Manager.TaskState taskState;

    TokenListener(UploadS3Manager manager, HashMap files, UploadS3Manager.UploadListener listener,
                  UploadS3Manager.TaskState taskState) {
        this.manager = manager;
        this.files = files;
        this.listener = listener;
        this.taskState = taskState;
    }

    public void handleTokenResponse(JSONObject json) {
        if (json == null) {
            // The method doesn't return here, but the null check below keeps a null reply from
            // being parsed, so the listener hears about it only once.
            onFailure(new HttpError("获取token数据为空"), -1, "获取token数据为空");
        }
        LogUtils.d("UploadS3Manager", "json = " + json);
        if (json != null) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                // A reply without a "data" object is a failure too; returning stops any upload
                // from starting.
                onFailure(new HttpError("获取token数据为空"), -1, "获取token数据为空");
                return;
            }
            Iterator<String> iterator = dataJson.keys();
            while(iterator.hasNext()){
                String filekey = iterator.next();
                String token = dataJson.optString(filekey);
                File file = (File)files.get(filekey);
                // Keys the map doesn't hold, files that no longer exist and empty tokens are
                // skipped silently; if every key is skipped, no callback ever fires.
                if(file != null && file.exists() && !TextUtils.isEmpty(token)) {
                    manager.sendUploadRequest(file, token, listener, taskState);
                }
            }

        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        if (listener != null) {
            // Both a transport error and the empty-data cases above arrive here, all tagged as the
            // token stage.
            listener.onFailure(error, UploadS3Manager.STAGE_TOKEN);
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleTokenResponse(jsonObject);
    }
}
