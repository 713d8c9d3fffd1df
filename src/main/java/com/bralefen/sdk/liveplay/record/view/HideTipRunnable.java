package com.bralefen.sdk.liveplay.record.view;

/** Puts the start tip back after the too-short notice has been shown. */
class HideTipRunnable implements Runnable {
    final LiveRecordView view;

    HideTipRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetTip();
    }
}
