package com.belvaza.basebusiness.activity;

import android.view.View;

/** Scrolls so that the end of the inner view is in sight. */
class ScrollToViewRunnable implements Runnable {

	final View scroll;
	final View inner;

	ScrollToViewRunnable(View scroll, View inner) {
		this.scroll = scroll;
		this.inner = inner;
	}

	@Override
	public void run() {
		int offset = inner.getMeasuredHeight() - scroll.getHeight();
		scroll.scrollTo(0, Math.max(offset, 0));
	}

}
