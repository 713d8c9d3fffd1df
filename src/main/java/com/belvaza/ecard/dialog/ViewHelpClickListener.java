/*
 * Opens the help page in WXWebViewActivity from the help prompt, then dismisses the prompt. An
 * empty title is passed in both cases.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ecard.activity.OneKeyChargeActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class ViewHelpClickListener implements View.OnClickListener {

	final HelpPrompter prompter;
	final ConfirmDialog messageDialog;
	
	ViewHelpClickListener(HelpPrompter prompter, ConfirmDialog messageDialog) {
		this.prompter = prompter;
		this.messageDialog = messageDialog;
	}
	
	@Override
	public void onClick(View view) {
		// Both addresses name the same help entry and differ only in the utm_medium tracking
		// value. The choice depends on whether the prompt came from OneKeyChargeActivity or from
		// any other activity.
		if (prompter.activity instanceof OneKeyChargeActivity) {
			WXWebViewActivity.launch(prompter.activity, "", "https://help.campus.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=4&utm_source=app&utm_medium=screenshot_1keyrecharge");
		} else {
			WXWebViewActivity.launch(prompter.activity, "", "https://help.campus.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=4&utm_source=app&utm_medium=screenshot_recharge");
		}
		messageDialog.dismiss();
	}

}
