package com.belvaza.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The input of text with emoji faces, which the faces panel writes into. */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
