package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The login screen's number pad for the password: digits 0-9 and delete, handed to the listener. */
public class NumberKeyBoardWidget extends LinearLayout {

	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
	private KeyboardListener keyboardListener;

	public NumberKeyBoardWidget(Context context) {
		this(context, null);
	}

	public NumberKeyBoardWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(3);
		int height = (int) (48 * getResources().getDisplayMetrics().density);
		for (final String key : KEYS) {
			TextView button = new TextView(context);
			button.setText(key);
			button.setTextSize(20);
			button.setGravity(Gravity.CENTER);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			params.width = 0;
			params.height = height;
			if (key.length() > 0) {
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (keyboardListener == null) {
							return;
						}
						if (key.length() == 1) {
							keyboardListener.onKeyPressed(key);
						} else {
							keyboardListener.onDeletePressed();
						}
					}
				});
			}
			grid.addView(button, params);
		}
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setKeyboardListener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/** A key of the pad was pressed. */
	public interface KeyboardListener {

		void onKeyPressed(String digit);

		void onDeletePressed();
	}
}
