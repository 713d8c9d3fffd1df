package com.belvaza.basebusiness.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the phone in the form "138 1234 5678" while it is typed (a deletion is left as it is, but for a
 * trailing space), and shows the clear button while there is text.
 */
class PhoneTextWatcher implements TextWatcher {
	final EditPhoneWidget widget;
	private boolean formatting;

	PhoneTextWatcher(EditPhoneWidget widget) {
		this.widget = widget;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		boolean deleting = s.length() < EditPhoneWidget.lastLength;
		String digits = s.toString().replace(" ", "");
		StringBuilder spaced = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				spaced.append(' ');
			}
			spaced.append(digits.charAt(i));
		}
		if (deleting && s.length() > 0 && s.charAt(s.length() - 1) == ' ') {
			spaced = new StringBuilder(s.subSequence(0, s.length() - 1));
		} else if (deleting) {
			spaced = new StringBuilder(s);
		}
		if (!spaced.toString().equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), spaced);
			formatting = false;
		}
		EditPhoneWidget.lastLength = s.length();
		widget.clearLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (widget.listener != null) {
			widget.listener.onTextChanged(s.toString());
		}
	}
}
