/*
 * Posted by BottomReplyCallback. When it runs, it sets the reply screen's result from the current
 * reply content and info without closing the screen.
 */
package com.belvaza.bbs.activity;

class DelayedRefreshRunnable implements Runnable {
    final BottomReplyCallback runnerHolder;

    DelayedRefreshRunnable(BottomReplyCallback runnerHolder) {
        super();
        this.runnerHolder = runnerHolder;
    }

    @Override
    public void run() {
        this.runnerHolder.activity.setReplyResult(this.runnerHolder.activity.replyContent, this.runnerHolder.activity.replyInfo);
    }
}
