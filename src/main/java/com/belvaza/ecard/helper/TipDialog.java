package com.belvaza.ecard.helper;

import android.app.Activity;
import android.view.View;

import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.RechargeTipReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;

/** The top-up tip: loads the school's tip for the screen, and shows a tip's text in a dialog. */
public class TipDialog {

	private final Activity activity;

	public TipDialog(Activity activity) {
		this.activity = activity;
	}

	public void loadTip(TextTaskCallback<?> callback) {
		RechargeTipReqData request = new RechargeTipReqData();
		((AppBaseActivity) activity).requestRemoteText(request, activity, callback);
	}

	public void showTip(String content) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessage(content);
		dialog.setPositiveButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
