/*
 * Observes the reply state of the bottom reply screen. When the state reports that no reply was
 * sent, it schedules DelayedRefreshRunnable to run 300 ms later.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;

import com.belvaza.basebusiness.business.ReplyStateObserver;

class BottomReplyCallback implements ReplyStateObserver.Callback {
    final BbsReplayBottomActivity activity;

    BottomReplyCallback(BbsReplayBottomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean replySent) {
        if(!replySent) {
            // The Handler binds to the calling thread's looper, so the delayed run happens on that
            // same thread.
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 300);
        }

    }
}
