package com.belvaza.basebusiness.widget;

import android.view.View;

/** A tap on "send code" goes to the screen's listener. */
class SendCodeClickListener implements View.OnClickListener {
	final SendValidationCodeWidget widget;

	SendCodeClickListener(SendValidationCodeWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		if (widget.sendListener != null) {
			widget.sendListener.onSendClick();
		}
	}
}
