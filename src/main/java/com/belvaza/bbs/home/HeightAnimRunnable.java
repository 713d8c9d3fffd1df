/*
 * After a pull is released, shrinks the adapter's header image toward imageHeight, removing one
 * fifteenth of the current height per step. It reposts itself on the same Handler until the height
 * reaches imageHeight.
 */
package com.belvaza.bbs.home;

import android.os.Handler;
import android.view.ViewGroup;

class HeightAnimRunnable implements Runnable {
	final BbsInfoAdapter adapter;
	final Handler handler;

	HeightAnimRunnable(BbsInfoAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		if(adapter.headerView == null || adapter.headerView.getLayoutParams() == null)
			return;

		ViewGroup.LayoutParams lp = adapter.headerView.getLayoutParams();
		// For example, 600 becomes 560 and then 523, until the height is clamped to imageHeight.
		lp.height -= lp.height / 15;
		if (lp.height < adapter.imageHeight) {
			lp.height = adapter.imageHeight;
		}
		adapter.headerView.setLayoutParams(lp);
		// keep shrinking until the image height is reached
		if (lp.height > adapter.imageHeight) {
			handler.post(this);
		}
	}
}
