package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Flashes the car's light through its alpha.
 */
class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BjdGiftAnimation owner;

    FlashUpdateListener(BjdGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.lightView.setAlpha((Float) animation.getAnimatedValue());
    }
}
