/*
 * Shows a two-button prompt with a message from the caller, offering to open help or cancel. Both
 * button listeners and the dismiss listener receive this prompter; through it,
 * ViewHelpClickListener reaches the activity.
 */
package com.belvaza.ecard.dialog;

import android.app.Activity;

import com.belvaza.ui.widget.ConfirmDialog;

public class HelpPrompter {

	Activity activity;
	
	public HelpPrompter(Activity activity) {
		this.activity = activity;
	}
	
	public void showHelpPrompt(String message) {
		// A null or finishing activity makes this call do nothing, so no dialog is attached to a
		// closing window.
		if (activity != null && !activity.isFinishing()) {
			ConfirmDialog messageDialog = new ConfirmDialog(activity);
			messageDialog.setMessage(message);
			messageDialog.setDoubleButton(true);
			messageDialog.setPositiveButton("查看帮助", new ViewHelpClickListener(this, messageDialog));
			messageDialog.setNegativeButton("取消", new CancelHelpClickListener(this, messageDialog));
			messageDialog.setOnDismissListener(new HelpDismissListener(this));
			messageDialog.show();
		}
	}
}
