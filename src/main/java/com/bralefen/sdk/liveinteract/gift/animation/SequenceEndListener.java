package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;

/**
 * Ends the Bugatti effect, which may then play again.
 */
class SequenceEndListener extends EffectEndListener {
    SequenceEndListener(BjdGiftAnimation owner) {
        super(owner);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((BjdGiftAnimation) owner).hasStarted = false;
        super.onAnimationEnd(animation);
    }
}
