package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Sweeps the light over the banner from an animated {x, alpha} array.
 */
class OtherAmountDismissListener implements ValueAnimator.AnimatorUpdateListener {
	final TuhaoEnterView view;

	OtherAmountDismissListener(TuhaoEnterView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float[] values = (float[]) animation.getAnimatedValue();
		view.lightView.setX(values[0]);
		view.lightView.setAlpha(values[1]);
	}
}
