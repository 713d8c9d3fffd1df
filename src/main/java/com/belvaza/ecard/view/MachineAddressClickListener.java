/*
 * Records a tracking event, then opens the draw-money machine location page in WXWebViewActivity,
 * using the address taken from the user that EcardChargeSuccessView loaded.
 */
package com.belvaza.ecard.view;

import android.view.View;

import com.belvaza.utils.EventTracker;
import com.belvaza.webview.activity.WXWebViewActivity;

class MachineAddressClickListener implements View.OnClickListener {

	final EcardChargeSuccessView view;
	MachineAddressClickListener(EcardChargeSuccessView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackEvent(view.getContext(), "查看领款机位置");
		String url  = view.user.getDrawMoneyMachineAddressURL();
		WXWebViewActivity.launch(view.getContext(), "领款机位置", url);
	}
}
