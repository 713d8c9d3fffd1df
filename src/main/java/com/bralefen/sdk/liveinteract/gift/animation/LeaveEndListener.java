package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Hides the title banner once it has slid out.
 */
class LeaveEndListener extends EffectAnimListener {
    final EffectAnim owner;

    LeaveEndListener(EffectAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.effectView.setVisibility(View.INVISIBLE);
    }
}
