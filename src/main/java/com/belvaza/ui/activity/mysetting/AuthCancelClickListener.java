/*
 * Click handler that cancels the activity's authorization dialog without running the auth step.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class AuthCancelClickListener implements android.view.View.OnClickListener {
	final ModifyMobileAuthienActivity activity;

	AuthCancelClickListener(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.authDialog.cancel();
	}

}
