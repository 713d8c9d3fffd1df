package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A six-digit password field; it reports once the sixth digit is typed. */
public class PasswordView extends LinearLayout {

	private static final int LENGTH = 6;
	private final EditText input;
	private OnPasswordInputFinish onFinish;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		input.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(LENGTH)});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == LENGTH && onFinish != null) {
					onFinish.inputFinish();
				}
			}
		});
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinish) {
		this.onFinish = onFinish;
	}

	public String getStrPassword() {
		return input.getText().toString();
	}

	public void clearAllPwd() {
		input.setText("");
	}
}
