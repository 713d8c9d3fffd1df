package com.bralefen.sdk.liveplay.record.view;

/** A recording abandoned for a restart (result -6) starts again once the old one is stopped. */
class RetryStopRunnable implements Runnable {
    final LiveRecordView view;

    RetryStopRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startRecordVideo();
    }
}
