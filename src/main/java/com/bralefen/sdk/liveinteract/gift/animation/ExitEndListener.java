package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Hides the car and its light once the car has driven out.
 */
class ExitEndListener extends EffectAnimListener {
    final BjdGiftAnimation owner;

    ExitEndListener(BjdGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.carView.setVisibility(View.INVISIBLE);
        owner.lightView.setVisibility(View.INVISIBLE);
    }
}
