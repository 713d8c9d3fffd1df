package com.belvaza.bbs.activity;

import android.view.animation.Animation;

/** The panel has slid away: the screen closes. */
class ExitAnimationListener implements Animation.AnimationListener {
    final BBsReplyDetailsNewActivity activity;

    ExitAnimationListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
