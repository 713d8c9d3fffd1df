package com.belvaza.ecard.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import net.drarara.pay.view.InputFinishedListener;

/**
 * The charge dialog's password page: the pay module's 6-digit pad, which hands on the password once it is
 * complete and its back button as "return".
 */
public class PasswordInputWidget extends net.drarara.pay.view.PasswordInputWidget {

	public interface OnInputListener {
		void onInput(String password);
	}

	public interface OnReturnListener {
		void onReturn();
	}

	public PasswordInputWidget(Context context) {
		super(context, null);
		setBackgroundColor(Color.WHITE);
	}

	public void setOnInputListener(final OnInputListener listener) {
		setOnInputCompleteListener(new InputFinishedListener() {
			@Override
			public void onInputFinished() {
				listener.onInput(getInputContent());
			}
		});
	}

	public void setOnReturnListener(final OnReturnListener listener) {
		setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onReturn();
			}
		});
	}

	/** A complete password is being sent: the page stays until it is answered. */
	public boolean canGoBack() {
		return getInputContent().length() < 6;
	}
}
