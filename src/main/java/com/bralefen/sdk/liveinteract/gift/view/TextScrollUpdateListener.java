package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Scrolls a notice text that is wider than its bar.
 */
class TextScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NoticeAnimView view;

    TextScrollUpdateListener(NoticeAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.titleView.setX((Float) animation.getAnimatedValue());
    }
}
