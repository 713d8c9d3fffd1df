package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * shows the shake container while the car shakes;
 * when the shake ends, shows the wheel and pauses the big gift once
 */
class CarShakeListener extends EffectAnimListener {
    final CarGiftAnimation owner;

    /**
     * Ensures the big-gift pause is sent at most once.
     */
    boolean paused = false;

    CarShakeListener(CarGiftAnimation owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The wheel is shown again only after the shake, because the start callback hid it.
        owner.wheelView.setVisibility(View.VISIBLE);
        if (owner.bigGiftListener != null && !paused) {
            owner.bigGiftListener.onBigGiftPause();
            paused = true;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.shakeContainer.setVisibility(View.VISIBLE);
        owner.wheelView.setVisibility(View.INVISIBLE);
    }
}
