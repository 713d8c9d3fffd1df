package com.belvaza.ui.activity.bbs;

import android.graphics.Point;
import android.view.ViewTreeObserver;

/** Once laid out, the top popup is placed by the last touch point. */
class PopWindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BbsNoteDetailActivity activity;

	PopWindowLayoutListener(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.lastPoint != null) {
			int[] position = new int[2];
			activity.popWindowContainer.getLocationInWindow(position);
			activity.popWindowContainer.setLayoutParams(activity.computeLayoutParams(activity.popWindowContainer, position,
					new Point(activity.popWindowContainer.getWidth(), activity.popWindowContainer.getHeight())));
		}
	}
}
