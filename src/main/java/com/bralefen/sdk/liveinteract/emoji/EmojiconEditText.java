package com.bralefen.sdk.liveinteract.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment bar's input; the bar inserts each chosen face as FaceManager's image span.
 */
public class EmojiconEditText extends EditText {

	private int emojiconSize;

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
	}
}
