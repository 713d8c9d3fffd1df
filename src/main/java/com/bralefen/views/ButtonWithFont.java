/*
 * A Button whose three constructors each call the empty InitButtonFont hook after the superclass
 * constructor, so it otherwise behaves exactly like a plain Button.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonWithFont extends Button {

	// Constructor
	public ButtonWithFont(Context context) {
		super(context);
		InitButtonFont();
	}

	public ButtonWithFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitButtonFont();
	}

	public ButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitButtonFont();
	}

	// Keeps the default typeface
	private void InitButtonFont() {
	}

}
