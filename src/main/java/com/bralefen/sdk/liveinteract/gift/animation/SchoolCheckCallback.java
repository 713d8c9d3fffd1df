package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Shows the car effect's title banner as it starts to slide in.
 */
class SchoolCheckCallback extends EffectAnimListener {
    final CarGiftAnimation owner;

    SchoolCheckCallback(CarGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.effectView.setVisibility(View.VISIBLE);
    }
}
