package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The SDK's text view; like ButtonWithFont and EditTextWithFont it keeps the default typeface. */
public class TextViewWithFont extends TextView {

	public TextViewWithFont(Context context) {
		super(context);
	}

	public TextViewWithFont(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
