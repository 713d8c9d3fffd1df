package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Shows the car as it starts to drive in.
 */
class DriveEndListener extends EffectAnimListener {
    final BjdGiftAnimation owner;

    DriveEndListener(BjdGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carView.setVisibility(View.VISIBLE);
    }
}
