/*
 * Forwards clicks on the mark image to the adapter's interest listener, and ignores them when no
 * listener is set.
 */
package com.belvaza.bbs.home;

import android.view.View;

class InterestClickListener implements View.OnClickListener {
	final BbsInfoAdapter adapter;

	InterestClickListener(BbsInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
        if(adapter.interestListener != null)
              adapter.interestListener.onClick();
	}
	
}
