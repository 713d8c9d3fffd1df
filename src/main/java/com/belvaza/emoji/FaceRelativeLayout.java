package com.belvaza.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The emoji panel under an input: a row of faces; a tap on one puts it into the bound input at its cursor. */
public class FaceRelativeLayout extends RelativeLayout {

	private static final String[] FACES = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764"};

	private final LinearLayout emojiPanel;
	EditText editText;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		emojiPanel = new LinearLayout(context);
		for (final String face : FACES) {
			TextView item = new TextView(context);
			item.setText(face);
			item.setTextSize(24);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editText != null) {
						editText.getText().insert(Math.max(editText.getSelectionStart(), 0), face);
					}
				}
			});
			emojiPanel.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public View getEmojiPanel() {
		return emojiPanel;
	}

	public void bindEditText(EditText editText) {
		this.editText = editText;
	}
}
