package com.belvaza.basebusiness.widget;

import android.animation.ValueAnimator;

/** Brings the smile back down. */
class SmileCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SignSmileAnamationWidget widget;

    SmileCollapseUpdateListener(SignSmileAnamationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        widget.smileImage.setTranslationY(-(Integer) animation.getAnimatedValue());
    }
}
