/*
 * Listener for the BJD enter animation: when the slide-in starts it makes the owner's effect view
 * visible. It keeps nothing else and does nothing when the slide-in ends.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * show the effect view when the slide-in starts
 */
class BjdEnterListener extends EffectAnimListener {
    final BjdGiftAnimation owner;

    BjdEnterListener(BjdGiftAnimation owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The effect view may be null, so it is checked before use.
        if (owner.effectView != null) {
            owner.effectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
