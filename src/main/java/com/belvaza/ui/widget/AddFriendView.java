package com.belvaza.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The add-friend dialog's content: the greeting sent with the request. */
public class AddFriendView extends LinearLayout {

	private final EditText input;

	public AddFriendView(Context context) {
		super(context);
		input = new EditText(context);
		input.setHint("请输入验证信息");
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getInputText() {
		return input.getText().toString().trim();
	}
}
