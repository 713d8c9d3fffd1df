/*
 * Waits for an animation on the reply details screen to end, then turns on pull loading and starts
 * loading more rows. Start and repeat events are ignored.
 */
package com.belvaza.bbs.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final BBsReplyDetailsNewActivity activity;

    AnimationEndListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Pull loading is switched on first, and a load is then started at once instead of waiting
        // for the user to pull.
        this.activity.listView.setPullLoadEnable(true);
        this.activity.listView.startLoadMore();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
