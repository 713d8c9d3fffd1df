package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Places a view from an animated {x, y[, scale]} array.
 */
class DriveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    DriveUpdateListener(BjdGiftAnimation owner) {
        this(owner.carView);
    }

    DriveUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] values = (float[]) animation.getAnimatedValue();
        view.setX(values[0]);
        view.setY(values[1]);
        if (values.length > 2) {
            view.setScaleX(values[2]);
            view.setScaleY(values[2]);
        }
    }
}
