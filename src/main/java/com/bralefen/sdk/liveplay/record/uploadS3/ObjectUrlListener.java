/*
 * Handles the token reply in the video upload path. For each file key in the reply's "data" object
 * it pairs the returned token with the matching local file and asks
 * UploadS3Manager.requestUploadUrl for an upload address, passing along the upload type and
 * listener. A failed token request goes to the listener as STAGE_TOKEN.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class ObjectUrlListener implements JsonRequestListener {
    final UploadS3Manager manager;
    /**
     * Key-to-File map built by the manager; the keys must match those sent in the token request,
     * because that is how tokens are paired with files.
     */
    final HashMap files;
    final int uploadType;
    final UploadS3Manager.UploadListener listener;

    ObjectUrlListener(UploadS3Manager manager,
                      HashMap files,
                      int uploadType,
                      UploadS3Manager.UploadListener listener) {
        this.manager = manager;
        this.files = files;
        this.uploadType = uploadType;
        this.listener = listener;
    }

    public void handleTokenResponse(JSONObject json) {
        if (json != null) {
            JSONObject dataJson = json.optJSONObject("data");
            // Each key in "data" is a file key from the request, and its value is that file's
            // token.
            Iterator<String> iterator = dataJson.keys();
            while(iterator.hasNext()){
                String filekey = iterator.next();
                String token = dataJson.optString(filekey);
                File file = (File)files.get(filekey);
                // Keys missing from the map, files deleted since the request and empty tokens are
                // skipped without any callback.
                if(file != null && file.exists() && !TextUtils.isEmpty(token)) {
                    manager.requestUploadUrl(filekey, file, token, uploadType, listener);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        if (listener != null) {
            // The HTTP code and message are dropped; only the error and stage reach the caller.
            listener.onFailure(error, UploadS3Manager.STAGE_TOKEN);
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleTokenResponse(jsonObject);
    }
}
