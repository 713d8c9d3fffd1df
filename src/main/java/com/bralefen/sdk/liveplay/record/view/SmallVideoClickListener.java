/*
 * Handles the small-video button: during a recording a click can stop it once enough time has
 * passed, and otherwise the controls go back to their idle layout.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

class SmallVideoClickListener implements View.OnClickListener {

    final LiveRecordView view;
    final int[] thresholds;

    SmallVideoClickListener(LiveRecordView view, int[] thresholds) {
        this.view = view;
        this.thresholds = thresholds;
    }

    /**
     * Shows the start and good-video buttons, hides stop and restart, and resyncs the count when
     * it differs from the base count.
     */
    public void resetLayout() {
        view.stopButton.setVisibility(View.INVISIBLE);
        view.startButton.setVisibility(View.VISIBLE);
        view.restartButton.setVisibility(View.INVISIBLE);
        view.goodVideoButton.setVisibility(View.VISIBLE);

        if (view.baseSmallVideoCount != view.currentSmallVideoCount)
            view.setSmallVideoCount(view.currentSmallVideoCount);
    }

    @Override
    public void onClick(View v) {
        if (view.recordStarted) {
            long recordTime = System.currentTimeMillis() - view.recordStartTime;
            // clicks within the first threshold seconds are ignored
            if (recordTime > thresholds[0] * 1000) {
                // Past minRecordTime the recording stops normally; a shorter one goes through
                // stopRecordVideo and the layout is reset here.
                if (recordTime > LiveRecordView.minRecordTime) {
                    view.resetTip();
                    view.stopRecord(false);
                } else {
                    view.stopRecordVideo(true, true, 4);
                    resetLayout();
                }
            }
        } else {
            resetLayout();
        }
    }

}
