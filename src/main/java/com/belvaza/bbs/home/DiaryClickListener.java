/*
 * Forwards clicks on the header image to the adapter's diary listener, and does nothing when none
 * is set.
 */
package com.belvaza.bbs.home;

import android.view.View;

class DiaryClickListener implements View.OnClickListener {
	final BbsInfoAdapter adapter;

	DiaryClickListener(BbsInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
        if(adapter.diaryListener != null)
              adapter.diaryListener.onClick();
	}
	
}
