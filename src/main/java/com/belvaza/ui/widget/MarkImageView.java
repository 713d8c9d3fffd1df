package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image (a user's picture) with a small mark drawn at its lower right corner, such as a verified badge. */
public class MarkImageView extends ImageView {

	private Drawable mark;
	private boolean showMark = true;

	public MarkImageView(Context context) {
		super(context);
	}

	public MarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The mark's drawable; -1 for none. */
	public void setMark(int resId) {
		mark = resId == -1 ? null : getResources().getDrawable(resId);
		invalidate();
	}

	public void setMarkResource(int resId) {
		setMark(resId);
	}

	public void setShowMark(boolean show) {
		showMark = show;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showMark && mark != null) {
			int size = Math.min(getWidth(), getHeight()) / 3;
			mark.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
			mark.draw(canvas);
		}
	}
}
