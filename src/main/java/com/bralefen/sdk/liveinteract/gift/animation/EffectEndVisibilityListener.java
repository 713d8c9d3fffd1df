/*
 * Animator listener that shows the owning car animation's carInView when the animation starts and
 * hides it with INVISIBLE when it ends, so the view keeps its layout space.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

 class EffectEndVisibilityListener extends EffectAnimListener {
	final CarGiftAnimation owner;
	EffectEndVisibilityListener(CarGiftAnimation behalf){
		owner = behalf;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		owner.carInView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.carInView.setVisibility(View.INVISIBLE);
	}
}
