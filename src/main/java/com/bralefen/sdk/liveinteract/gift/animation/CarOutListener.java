/*
 * Listener for the outgoing car: it shows the car-out view when its drive begins. When the drive
 * ends it hides the view and moves it back to the start point used by buildCarOutAnimator.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * call back when car finished out
 */
class CarOutListener extends EffectAnimListener {

    final CarGiftAnimation owner;

    CarOutListener(CarGiftAnimation owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.carOutView.setVisibility(View.INVISIBLE);
        // This is the same x and y that buildCarOutAnimator starts from, so the view is parked off
        // the right edge while hidden.
        owner.carOutView.setX(owner.width);
        owner.carOutView.setY(owner.shakeMarginTop + 0.2F * owner.width);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carOutView.setVisibility(View.VISIBLE);
    }
}
