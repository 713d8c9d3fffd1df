/*
 * Animator listener that makes the owning car animation's carInView visible when the animation
 * starts, skips this when the view is null, and does nothing when the animation ends.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

 class EffectStartVisibilityListener extends EffectAnimListener {
	final CarGiftAnimation owner;
	EffectStartVisibilityListener(CarGiftAnimation behalf){
		owner = behalf;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (owner.carInView != null) {
			owner.carInView.setVisibility(View.VISIBLE);
		}
	}
}
