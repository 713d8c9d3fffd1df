/*
 * Wraps the whole entrance set. At start the card is placed at the given x, the screen width, and
 * shown. At end it is marked idle and hidden, and the next queued entry is started.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

class TuhaoEnterAnimListener extends EffectAnimListener {
	final TuhaoEnterView view;
	final int width;

	TuhaoEnterAnimListener(TuhaoEnterView view, int width) {
		this.view = view;
		this.width = width;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.idle = true;
		view.setVisibility(View.INVISIBLE);
		view.showNext();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setX(width);
		view.setVisibility(View.VISIBLE);
	}
	
}
