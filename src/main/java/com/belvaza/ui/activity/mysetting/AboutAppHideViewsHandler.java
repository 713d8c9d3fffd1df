/*
 * Hides the new-version badge and hint on the owning about screen whenever any message reaches
 * this handler, whatever its what value or payload.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AboutAppHideViewsHandler extends Handler {
	final AboutAppActivity activity;

	AboutAppHideViewsHandler(AboutAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.newVersionBadge.setVisibility(View.GONE);
		activity.newVersionHint.setVisibility(View.GONE);
	}
}
