package com.bralefen.sdk.liveplay.record.core;

/** Tells the result listener, on the UI thread, that recording has begun. */
class RecordBeginRunnable implements Runnable {
    final ScreenVideoRecorder recorder;

    RecordBeginRunnable(ScreenVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.resultListener != null) {
            recorder.resultListener.onBegin();
        }
    }
}
