package com.bralefen.sdk.liveplay.record.view;

/** Closes the start tip popup after it has been shown for a while. */
class DismissTipRunnable implements Runnable {
    final LiveRecordView view;

    DismissTipRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismissTipPopup();
    }
}
