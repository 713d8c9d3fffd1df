/*
 * Starts a new AdLogUploadThread for each call and returns at once. The callback, when it runs,
 * runs on that worker thread.
 */
package com.belvaza.advert.log;

import java.util.List;

public class AdLogUploader {

    public interface UploadCallback {
        void onComplete();
    }

    public static void uploadLogs(int type, long userId, List<AdLogInfo> list, UploadCallback callback) {
        new AdLogUploadThread(type, userId, list, callback).start();
    }
}
