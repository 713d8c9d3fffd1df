package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belvaza.emoji.FaceRelativeLayout;

/** Switches an input screen between the soft keyboard and the emoji panel: the emoji button shows one and hides the other; a tap on the input brings the keyboard back. */
public class KeyboardSwitchHelper implements View.OnClickListener {

	private final Activity activity;
	private final FaceRelativeLayout faceLayout;
	private final EditText input;

	public KeyboardSwitchHelper(Activity activity, View root, FaceRelativeLayout faceLayout, EditText input, View emojiButton) {
		this.activity = activity;
		this.faceLayout = faceLayout;
		this.input = input;
		faceLayout.bindEditText(input);
		emojiButton.setOnClickListener(this);
		input.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != input && faceLayout.getVisibility() != View.VISIBLE) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			faceLayout.setVisibility(View.VISIBLE);
		} else {
			faceLayout.setVisibility(View.GONE);
			input.requestFocus();
			imm.showSoftInput(input, 0);
		}
	}
}
