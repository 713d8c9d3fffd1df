package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Moves the notice bar along with its slide animator.
 */
class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NoticeAnimView view;

    SlideOutUpdateListener(NoticeAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setX((Integer) animation.getAnimatedValue());
    }
}
