/*
 * Runs after the bottom reply listener's delay. It stores the current reply content and info as
 * the activity's result, then closes the activity.
 */
package com.belvaza.bbs.activity;

class DelayedFinishRunnable implements Runnable {
    final ReplayBottomClickListener listener;

    DelayedFinishRunnable(ReplayBottomClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // The result is set before finish, so it is in place when the screen closes.
        this.listener.activity.setReplyResult(this.listener.activity.replyContent, this.listener.activity.replyInfo);
        this.listener.activity.finish();
    }
}
