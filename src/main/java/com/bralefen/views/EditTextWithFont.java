/*
 * An EditText whose three constructors each call the empty InitButtonFont hook after the
 * superclass constructor, so it otherwise behaves exactly like a plain EditText.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithFont extends EditText {

	// Constructor
	public EditTextWithFont(Context context) {
		super(context);
		InitButtonFont();
	}

	public EditTextWithFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitButtonFont();
	}

	public EditTextWithFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitButtonFont();
	}

	// Keeps the default typeface
	private void InitButtonFont() {
	}

}
