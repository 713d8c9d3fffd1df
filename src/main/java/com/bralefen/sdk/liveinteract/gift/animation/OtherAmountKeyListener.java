package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Shakes the car body up and down with each step of the shake counter.
 */
class OtherAmountKeyListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftAnimation owner;

    OtherAmountKeyListener(CarGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int step = (Integer) animation.getAnimatedValue();
        owner.shakeView.setTranslationY(step % 2 == 0 ? 0 : 4 * owner.scale);
    }
}
