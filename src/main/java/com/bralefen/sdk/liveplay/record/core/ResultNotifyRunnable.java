package com.bralefen.sdk.liveplay.record.core;

/** Hands a recording's result to the result listener on the UI thread; the recorder is free for the next one. */
class ResultNotifyRunnable implements Runnable {
    final ScreenVideoRecorder recorder;
    final ScreenVideoRecorder.Result result;

    ResultNotifyRunnable(ScreenVideoRecorder recorder, ScreenVideoRecorder.Result result) {
        this.recorder = recorder;
        this.result = result;
    }

    @Override
    public void run() {
        recorder.working.set(false);
        if (recorder.resultListener != null) {
            recorder.resultListener.onResult(result);
        }
    }
}
