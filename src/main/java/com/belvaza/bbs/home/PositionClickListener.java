/*
 * Forwards clicks on the header's action button to the position listener, passing the adapter's
 * headerType as read at click time.
 */
package com.belvaza.bbs.home;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final BbsInfoAdapter adapter;
	
	PositionClickListener(BbsInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
        if(adapter.positionListener != null)
              adapter.positionListener.onClick(adapter.headerType);
	}
}
