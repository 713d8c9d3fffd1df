package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Rolls the car away from an animated {scale, dx, dy} array.
 */
class CarRollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftAnimation owner;

    CarRollUpdateListener(CarGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] values = (float[]) animation.getAnimatedValue();
        owner.shakeContainer.setScaleX(values[0]);
        owner.shakeContainer.setScaleY(values[0]);
        owner.shakeContainer.setTranslationX(values[1]);
        owner.shakeContainer.setTranslationY(values[2]);
    }
}
