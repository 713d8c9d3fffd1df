package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Ends the effect when its whole animator set ends (or is cancelled).
 */
class EffectEndListener extends EffectAnimListener {
    final EffectAnim owner;

    EffectEndListener(EffectAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.finish();
    }
}
