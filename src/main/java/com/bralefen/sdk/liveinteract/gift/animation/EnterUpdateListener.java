package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Moves the title banner along x as the slide animator runs.
 */
class EnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EffectAnim owner;

    EnterUpdateListener(EffectAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.effectView.setX((Float) animation.getAnimatedValue());
    }
}
