package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * Hides the rolled-away car and puts it back at rest for the next play.
 */
class CarRollEndListener extends EffectAnimListener {
    final CarGiftAnimation owner;

    CarRollEndListener(CarGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View car = owner.shakeContainer;
        car.setVisibility(View.INVISIBLE);
        car.setScaleX(1);
        car.setScaleY(1);
        car.setTranslationX(0);
        car.setTranslationY(0);
    }
}
