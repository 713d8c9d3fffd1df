package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Shows the light for the brake glow and hides it after.
 */
class FadeEndListener extends EffectAnimListener {
    final BjdGiftAnimation owner;

    FadeEndListener(BjdGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.lightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.lightView.setVisibility(View.INVISIBLE);
    }
}
