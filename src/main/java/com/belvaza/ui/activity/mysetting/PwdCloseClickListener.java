/*
 * Click handler that closes the password change screen by finishing the activity.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class PwdCloseClickListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	PwdCloseClickListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
