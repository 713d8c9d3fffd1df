package com.qihoo.livecloud.upload.blockupload;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.LiveCloudUploadManager;

import java.io.IOException;

/**
 * Block upload, step 3: commits the uploaded blocks; the server's answer is the upload's result.
 */
public class LiveCloudBlockUploadStep3 extends LiveCloudHttp {
    private final LiveCloudUploadManager manager;
    private int maxRetry = 3;

    public LiveCloudBlockUploadStep3(LiveCloudUploadManager manager, String url, LiveCloudHttpParam param) {
        super(url, param);
        this.manager = manager;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void post() {
        execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                String reason = null;
                try {
                    answer = send(url, "application/json", new byte[0]).toString();
                } catch (IOException e) {
                    reason = e.getMessage();
                }
                manager.removeHttp(LiveCloudBlockUploadStep3.this);
                if (isCancelled()) {
                    return;
                }
                if (answer != null) {
                    manager.uploadFinish(answer);
                } else if (currRetry + 1 < maxRetry) {
                    manager.blockUploadStep3(currRetry + 1);
                } else {
                    manager.uploadFailed(-107, "commit failed: " + reason);
                }
            }
        });
    }
}
