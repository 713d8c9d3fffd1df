/*
 * Returns a big gift view to rest when its animation ends: marks it ready, moves it back to its
 * start coordinates and hides it. It then asks the load-next listener, if one is set, for the
 * following gift.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

class BigGiftAnimListener implements Animator.AnimatorListener {

	final BigGiftAnimView animView;
	
	BigGiftAnimListener(BigGiftAnimView animView) {
		this.animView = animView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animView.ready = true;
		animView.setX(animView.startX);
		animView.setY(animView.startY);
		animView.setVisibility(View.INVISIBLE);
		if (animView.loadNextListener != null) {
			animView.loadNextListener.loadNextBigGift(animView);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
