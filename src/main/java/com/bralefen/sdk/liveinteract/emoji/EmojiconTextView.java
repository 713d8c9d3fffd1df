/*
 * TextView that runs every text it is given through FaceManager's emoji parser before display. The
 * constructors read the size attributes and then set the current text again, so text supplied from
 * layout XML also goes through the parser.
 */
package com.bralefen.sdk.liveinteract.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.face.manager.FaceManager;

public class EmojiconTextView extends TextView {

	private int emojiconSize;
	private int emojiconTextStart = 0;
	private int emojiconTextLength = -1;
	private int emojiconXOffset = 0;
	private int emojiconYOffset = 0;

	public EmojiconTextView(Context context) {
		super(context);
		loadAttributes(null);
		setup();
	}
	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
		setup();
	}
	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs);
		setup();
	}
	private void setup() {

	}
	private void loadAttributes(AttributeSet attrs) {
		if (attrs == null) {
			// Without attributes, the emoji size defaults to the current text size in pixels.
			emojiconSize = (int) getTextSize();
		} else {
			// Reads the size in pixels and the text range values, falling back to the text size, 0
			// and -1.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.hj_ui_Emojicon);
			emojiconSize = (int) a.getDimension(R.styleable.hj_ui_Emojicon_hj_ui_emojiconSize, getTextSize());
			emojiconTextStart = a.getInteger(R.styleable.hj_ui_Emojicon_hj_ui_emojiconTextStart, 0);
			emojiconTextLength = a.getInteger(R.styleable.hj_ui_Emojicon_hj_ui_emojiconTextLength, -1);
			a.recycle();
		}
		// Re-applies the text that the superclass constructor already set, so it passes through
		// the overridden setText.
		setText(getText());
	}
	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
	}
	public void setEmojiconYOffset(int offset){
		emojiconYOffset = offset;
	}
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Null becomes an empty string, so the parser always receives a CharSequence.
		if (text == null) {
			text = "";
		}
		CharSequence emojitext = FaceManager.getInstance().parseEmoji( text);
		super.setText(emojitext, type);
	}
}
