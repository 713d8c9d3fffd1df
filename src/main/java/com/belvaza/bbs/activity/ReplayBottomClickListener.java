/*
 * Hides the keyboard, then after 250 ms sets the reply result and finishes the screen.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;
import android.view.View;

class ReplayBottomClickListener implements View.OnClickListener {
    final BbsReplayBottomActivity activity;

    ReplayBottomClickListener(BbsReplayBottomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard();
        // The delay gives the keyboard time to close before the activity finishes.
        new Handler().postDelayed(new DelayedFinishRunnable(this), 250);
    }
}
