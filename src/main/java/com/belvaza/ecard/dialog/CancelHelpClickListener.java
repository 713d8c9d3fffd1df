/*
 * Handles the negative button of the prompt that HelpPrompter builds: a tap only dismisses that
 * ConfirmDialog and opens no help page.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class CancelHelpClickListener implements View.OnClickListener {
	
	final HelpPrompter prompter;
	final ConfirmDialog messageDialog;
	
	CancelHelpClickListener(HelpPrompter prompter, ConfirmDialog messageDialog) {
		this.prompter = prompter;
		this.messageDialog = messageDialog;
	}
	
	@Override
	public void onClick(View view) {
		messageDialog.dismiss();
	}
}
