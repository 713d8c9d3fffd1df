/*
 * A movement method for text views that makes ClickableSpans respond to touch while keeping the
 * arrow-key cursor movement of ArrowKeyMovementMethod. getInstance creates one shared instance on
 * first use and returns it after that.
 */
package com.bralefen.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkArrowKeyMovementMethod extends ArrowKeyMovementMethod {

	private static LinkArrowKeyMovementMethod mInstance;

	public static MovementMethod getInstance() {
		if (mInstance == null) {
			mInstance = new LinkArrowKeyMovementMethod();
		}
		return mInstance;
	}

	/**
	 * Only down and up events are examined. A touch on a ClickableSpan is consumed, and the first
	 * span is clicked on up; a touch elsewhere clears the selection. Every touch returns true, so
	 * the superclass touch handling never runs.
	 */
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates to layout coordinates; for example, a touch at x 50 with
			// 10 px padding and 20 px scroll lands at layout x 60.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-length range returns the spans that cover that single offset.
			ClickableSpan[] link = buffer.getSpans(off, off,
					ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return "my.handrite.text.method.ClickableArrowKeyMovementMethod";
	}
}
