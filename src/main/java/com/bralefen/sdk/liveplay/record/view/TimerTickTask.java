package com.bralefen.sdk.liveplay.record.view;

import java.util.TimerTask;

/** Ticks the recording clock on the view's handler (MSG_TIMER_TICK). */
class TimerTickTask extends TimerTask {
    final LiveRecordView view;

    TimerTickTask(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(22);
    }
}
