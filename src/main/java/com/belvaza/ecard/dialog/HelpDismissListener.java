package com.belvaza.ecard.dialog;

import android.content.DialogInterface;

import com.belvaza.ecard.activity.OneKeyChargeActivity;

/** The help prompt closed: the one-key top-up, which has nothing more to show, closes with it. */
class HelpDismissListener implements DialogInterface.OnDismissListener {

	final HelpPrompter prompter;

	HelpDismissListener(HelpPrompter prompter) {
		this.prompter = prompter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (prompter.activity instanceof OneKeyChargeActivity) {
			prompter.activity.finish();
		}
	}
}
