package com.bralefen.sdk.liveinteract.fragment;

import java.util.TimerTask;

/**
 * The praise timer's tick: asks the main thread to play one queued heart (MSG_PRAISE_TICK).
 */
class PraiseTimerTask extends TimerTask {

    final BaseInteractFragment fragment;

    PraiseTimerTask(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void run() {
        fragment.mMainHandler.sendEmptyMessage(1235);
    }
}
