package com.bralefen.sdk.liveplay.record.view;

/** Unlocks the record view's buttons a moment after a click, so a double tap acts once. */
class ClickResetRunnable implements Runnable {
    final LiveRecordView view;

    ClickResetRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clickLocked = false;
    }
}
