package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Places the big gift from an animated {x, y, scale} array.
 */
class GiftPositionListener implements ValueAnimator.AnimatorUpdateListener {
	final BigGiftAnimView animView;

	GiftPositionListener(BigGiftAnimView animView) {
		this.animView = animView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float[] values = (float[]) animation.getAnimatedValue();
		animView.setX(values[0]);
		animView.setY(values[1]);
		animView.setScaleX(values[2]);
		animView.setScaleY(values[2]);
	}
}
