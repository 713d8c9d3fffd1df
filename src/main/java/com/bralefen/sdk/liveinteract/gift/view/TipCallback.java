package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Moves the entry banner along x: in from the right edge.
 */
class TipCallback implements ValueAnimator.AnimatorUpdateListener {
	final TuhaoEnterView view;

	TipCallback(TuhaoEnterView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setX((Integer) animation.getAnimatedValue());
	}
}
