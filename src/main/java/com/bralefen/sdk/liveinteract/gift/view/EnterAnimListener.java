package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;
import android.view.animation.Animation;

/** When the strip has slid in, the gift row shows and floats, and the repeat counts start. */
class EnterAnimListener implements Animation.AnimationListener {
    final LeftGiftAnimView view;

    EnterAnimListener(LeftGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.giftContainer.setVisibility(View.VISIBLE);
        view.giftContainer.startAnimation(view.idleAnim);
        view.sendShowMessage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
