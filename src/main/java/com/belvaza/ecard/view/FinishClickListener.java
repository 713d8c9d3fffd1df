/*
 * Finish-link handler of the virtual-card layout: it finishes the hosting activity. The view's
 * context must be an Activity, or the cast throws ClassCastException.
 */
package com.belvaza.ecard.view;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final EcardChargeSuccessView view;

	FinishClickListener(EcardChargeSuccessView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) view.getContext();
		activity.finish();
	}

}
