/*
 * Confirm click handler that starts the activity's auth step first and then cancels the
 * authorization dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class AuthConfirmClickListener implements android.view.View.OnClickListener {
	final ModifyMobileAuthienActivity activity;

	AuthConfirmClickListener(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.doAuth();
		activity.authDialog.cancel();
	}
}
