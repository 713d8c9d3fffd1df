package com.belvaza.basebusiness.widget;

import android.view.View;

/** Clears the phone. */
class PhoneClearClickListener implements View.OnClickListener {
	final EditPhoneWidget widget;

	PhoneClearClickListener(EditPhoneWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		widget.phoneInput.setText("");
		if (widget.listener != null) {
			widget.listener.onClearClicked();
		}
	}
}
