package com.qihoo.livecloud.upload.blockupload;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;

import org.json.JSONException;

import java.io.IOException;

/**
 * Block upload, step 1: asks Object.request for an upload (block size, parallel chains and their
 * first block urls, the commit url), then starts the chains. A failure tries the request again.
 */
public class LiveCloudBlockUploadStep1 extends LiveCloudHttp {
    private final LiveCloudUploadManager manager;

    public LiveCloudBlockUploadStep1(LiveCloudUploadManager manager, String url, LiveCloudHttpParam param) {
        super(url, param);
        this.manager = manager;
    }

    public void post() {
        execute(new Runnable() {
            @Override
            public void run() {
                ObjectRequestResult result = null;
                try {
                    result = ObjectRequestResult.parse(send(url, "application/json", new byte[0]).getJSONObject("data"));
                } catch (IOException | JSONException e) {
                    manager.notifyUploadDataDot(6, -1, -2, currRetry, url);
                }
                manager.removeHttp(LiveCloudBlockUploadStep1.this);
                if (isCancelled()) {
                    return;
                }
                if (result == null) {
                    manager.startBlockUpload();
                } else {
                    manager.startBlockUploadTransport(result);
                }
            }
        });
    }
}
