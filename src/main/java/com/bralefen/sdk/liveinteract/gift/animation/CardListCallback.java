package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Drives the small car in from an animated {scale, x, y, rotation} array.
 */
class CardListCallback implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftAnimation owner;

    CardListCallback(CarGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] values = (float[]) animation.getAnimatedValue();
        owner.carInView.setScaleX(values[0]);
        owner.carInView.setScaleY(values[0]);
        owner.carInView.setX(values[1]);
        owner.carInView.setY(values[2]);
        owner.carInView.setRotation(values[3]);
    }
}
