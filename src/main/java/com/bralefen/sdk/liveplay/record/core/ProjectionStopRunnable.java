package com.bralefen.sdk.liveplay.record.core;

/** The screen capture was stopped (by the system or by stopProjection): the capture surface goes and the projection is dropped. */
class ProjectionStopRunnable implements Runnable {
    final ScreenVideoRecorder.ProjectionCallback callback;

    ProjectionStopRunnable(ScreenVideoRecorder.ProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ScreenVideoRecorder recorder = ScreenVideoRecorder.getInstance();
        recorder.releaseVirtualDisplay();
        if (recorder.mediaProjection != null) {
            recorder.mediaProjection.unregisterCallback(callback);
            recorder.mediaProjection = null;
        }
    }
}
