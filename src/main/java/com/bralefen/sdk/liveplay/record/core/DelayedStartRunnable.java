package com.bralefen.sdk.liveplay.record.core;

/** Tries the start again until the recorder is ready (storage checked, end card drawn). */
class DelayedStartRunnable implements Runnable {
    final ScreenVideoRecorder recorder;

    DelayedStartRunnable(ScreenVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.startOrDelay();
    }
}
