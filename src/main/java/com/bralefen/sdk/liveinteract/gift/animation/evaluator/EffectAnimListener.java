package com.bralefen.sdk.liveinteract.gift.animation.evaluator;

import android.animation.Animator;

/**
 * An animator listener whose callbacks all do nothing, for the gift effects to override the ones they need.
 */
public abstract class EffectAnimListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
