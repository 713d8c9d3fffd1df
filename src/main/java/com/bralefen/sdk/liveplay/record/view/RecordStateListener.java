/*
 * Bridges recorder callbacks to the record view: a start stamps the time and begins recording, and
 * a result goes to the view's stop handling.
 */
package com.bralefen.sdk.liveplay.record.view;

import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;

class RecordStateListener extends ScreenVideoRecorder.ResultListener {

    final LiveRecordView view;

    RecordStateListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onBegin() {
        // Stamped before beginRecording so the stop click's elapsed-time checks measure from this
        // moment.
        view.recordStartTime = System.currentTimeMillis();
        view.beginRecording();
    }

    @Override
    public void onResult(ScreenVideoRecorder.Result result) {
        view.onRecordStopped(result);
    }
};
