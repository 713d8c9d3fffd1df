/*
 * Flushes batched praise clicks. The count is capped at 20 and sent in one request, then the
 * counter and the timer flag are cleared so a new batch can start.
 */
package com.bralefen.sdk.liveinteract.fragment;

class ResetCounterRunnable implements Runnable {

    final BaseInteractFragment fragment;

    ResetCounterRunnable(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void run() {
        if (fragment.praiseClickCount > 20) {
            fragment.praiseClickCount = 20;
        }
        fragment.sendPraiseRequest(fragment.praiseClickCount);
        fragment.praiseClickCount = 0;
        fragment.praiseTimerStarted = false;
    }
}
