/*
 * Complete-button handler of the non-virtual success layout. If the user's NFC flag is set and the
 * device has an NFC adapter, it opens an in-app page by URI and writes an event log entry for the
 * user's id. Otherwise it broadcasts a user-info-change action and finishes the activity.
 */
package com.belvaza.ecard.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.view.View;

import com.belvaza.db.EventLogDao;
import com.belvaza.utils.EventTracker;

class NfcClickListener implements View.OnClickListener {

	final EcardChargeSuccessView view;
	
	NfcClickListener(EcardChargeSuccessView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		EventTracker.trackEvent(view.getContext(), "完成按钮");
		// getDefaultAdapter returns null on devices without NFC hardware, so those devices take
		// the broadcast-and-finish path.
		if (view.user.getNfc() && NfcAdapter.getDefaultAdapter(view.getContext()) != null) {
			Intent intent = new Intent();
			intent.setData(Uri.parse("campus://app.example?page=fzinfolk"));
			view.getContext().startActivity(intent);
			EventLogDao eventLogDao = new EventLogDao();
			eventLogDao.insertLog(String.valueOf(view.user.getId()),
					System.currentTimeMillis(), 3, null, "", "", null);
		} else {
			Intent intent = new Intent("com.belvaza.ui.activity.mysetting.userinfo_change");
			view.getContext().sendBroadcast(intent);
			// The broadcast is sent before the activity is finished; the context must be an
			// Activity for the cast to succeed.
			Activity activity = (Activity) view.getContext();
			activity.finish();
		}
	}

}
