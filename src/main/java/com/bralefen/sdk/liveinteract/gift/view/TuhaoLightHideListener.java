/*
 * Shows the light view at x -50 while the exit pair animator of TuhaoEnterView runs, and hides it
 * when that animator ends.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

class TuhaoLightHideListener extends EffectAnimListener {

	final TuhaoEnterView view;

	TuhaoLightHideListener(TuhaoEnterView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.lightView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.lightView.setX(-50);
		view.lightView.setVisibility(View.VISIBLE);
	}
	
}
