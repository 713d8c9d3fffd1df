package com.bralefen.sdk.liveplay.record.play;

import java.util.TimerTask;

/** Each second, the view reads the play position on its UI thread. */
class ProgressTask extends TimerTask {
    final BralefenPlayView view;

    ProgressTask(BralefenPlayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.updateProgress();
            }
        });
    }
}
