package com.belvaza.basebusiness.widget;

import android.view.View;

/** The phone line darkens while it has the focus. */
class PhoneFocusListener implements View.OnFocusChangeListener {
	final EditPhoneWidget widget;

	PhoneFocusListener(EditPhoneWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		widget.setLineFocused(hasFocus);
		if (widget.listener != null) {
			if (hasFocus) {
				widget.listener.onFocusGained();
			} else {
				widget.listener.onFocusLost();
			}
		}
	}
}
