package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A search box: one line of text whose changes go to the screen's listeners, which search as it is typed. */
public class SearchView extends LinearLayout {

	private final EditText editText;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		editText.setSingleLine(true);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return editText;
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setTextChangeListener(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void setSearchListener(TextWatcher watcher) {
		setTextChangeListener(watcher);
	}
}
