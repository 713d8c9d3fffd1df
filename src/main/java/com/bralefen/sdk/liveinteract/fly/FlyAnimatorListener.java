/*
 * Forwards the end of a FlyItemView's animation to that item's fly listener, if one is set, after
 * logging it; start, repeat and cancel are ignored.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.animation.Animator;

import com.bralefen.sdk.base.utils.LogUtils;

class FlyAnimatorListener implements Animator.AnimatorListener {
	final FlyItemView itemView;

	FlyAnimatorListener(FlyItemView view) {
		itemView = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		LogUtils.d("FlyItem", "" + "animation onAnimationEnd");
		if (itemView.flyListener != null) {
			itemView.flyListener.onFlyEnd(itemView);
		}
	}

	/**
	 * Android's Animator still calls onAnimationEnd after a cancel, so a cancelled flight also
	 * reaches onFlyEnd.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
	}

}
