package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * While the big gift holds, its picture pulses with each frame step.
 */
class GiftFrameListener implements ValueAnimator.AnimatorUpdateListener {
	final BigGiftAnimView animView;

	GiftFrameListener(BigGiftAnimView animView) {
		this.animView = animView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float pulse = (Integer) animation.getAnimatedValue() % 2 == 0 ? 1F : 1.1F;
		animView.imageView.setScaleX(pulse);
		animView.imageView.setScaleY(pulse);
	}
}
