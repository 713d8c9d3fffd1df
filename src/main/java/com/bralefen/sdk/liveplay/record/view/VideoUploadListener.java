/*
 * Receives upload callbacks on a worker thread and relays them as messages to the view's handler,
 * so UI work runs on the handler's thread: 31 carries progress, 32 carries the record data on
 * success, and 33 signals failure.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.os.Message;
import android.support.annotation.WorkerThread;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveplay.record.core.UploadVideoHelper;

class VideoUploadListener extends UploadVideoHelper.UploadCallback {
    final LiveRecordView view;
    final String videoPath;

    VideoUploadListener(LiveRecordView view, String videoPath) {
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    @WorkerThread
    public void onStatus(String msg) {
        LogUtils.f("record", "mUploadVideoHelper onPreExecute msg=" + msg);
    }

    @Override
    @WorkerThread
    public void onProgress(float progress) {
        LogUtils.d("record", "mUploadVideoHelper onProgressUpdate progress=" + progress);
        Message message = view.handler
                .obtainMessage(31);
        // Progress is scaled to a whole percentage by truncation, for example 0.456 becomes 45.
        message.arg1 = (int) (progress * 100);
        view.handler.sendMessage(message);
    }

    @Override
    @WorkerThread
    public void onFinished() {
        LogUtils.f("record", "mUploadVideoHelper onUpLoadSuccess video=" + videoPath);
        // While the activity is stopped or the save dialog is showing, the success message is not
        // sent; hasPendingResult marks the result as waiting for later delivery.
        if (view.activityStopped || (view.saveDialog != null && view.saveDialog.isShowing())) {
            view.hasPendingResult.set(true);
        } else {
            // The flag is cleared here, since the result is delivered now through the message.
            view.hasPendingResult.set(false);
            Message message = view.handler
                    .obtainMessage(32);
            message.obj = view.recordData;
            view.handler.sendMessage(message);
        }
    }

    @Override
    @WorkerThread
    public void onError(String error) {
        LogUtils.f("record", "mUploadVideoHelper onUploadFaild video=" + videoPath + ", msg=" + error);
        // No payload is attached; the error text only goes to the log.
        view.handler.sendEmptyMessage(33);
    }
};
