package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Scales the level star as it pops.
 */
class CardListCallback implements ValueAnimator.AnimatorUpdateListener {
	final TuhaoEnterView view;

	CardListCallback(TuhaoEnterView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float scale = (Float) animation.getAnimatedValue();
		view.starView.setScaleX(scale);
		view.starView.setScaleY(scale);
	}
}
