package com.belvaza.basebusiness.widget;

import android.animation.ValueAnimator;

/** Moves the pulled content with the spring-back animation. */
class PullAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeDownPullLayout layout;

    PullAnimatorUpdateListener(HomeDownPullLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
