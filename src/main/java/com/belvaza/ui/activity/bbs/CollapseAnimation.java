package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Shrinks a row from its height to nothing. */
class CollapseAnimation extends Animation {
	final BbsListAdapter adapter;
	final View view;
	final int initialHeight;

	CollapseAnimation(BbsListAdapter adapter, View view, int initialHeight) {
		this.adapter = adapter;
		this.view = view;
		this.initialHeight = initialHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.getLayoutParams().height = interpolatedTime == 1 ? 0 : initialHeight - (int) (initialHeight * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
