/*
 * Draws a horizontal bar filled from the left in proportion to progress out of MAX. The bar can be
 * drawn over a full-width background and can have its ends rounded to half the view height. Color
 * setters store the values and set isNeedSetColor, and onDraw copies them into the paints on the
 * next draw. In the layout editor, init and onDraw return early, so nothing is drawn.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * Horizontal progress bar with optional background and rounded ends.
 */
public class HorizonalProgressView extends View {
	private int progress;
	private Paint paint;
	private static final int MIN = 0;
	private float MAX = 100;
	private Paint backPaint;
	/**
	 * Set by the color setters and cleared in onDraw once the paints hold the new colors.
	 */
	boolean isNeedSetColor = false;
	private int backColor;
	private int color_2;
	/**
	 * Stays false in edit mode, where no paints exist, so the setters then skip invalidate.
	 */
	private boolean inited;
	private boolean isSetBackColor = false;
	private boolean isRound = false;

	public HorizonalProgressView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public HorizonalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizonalProgressView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		if (isInEditMode()) {
			return;
		} else {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// This is the default fill color, which setColor replaces.
			int color = R.color.hj_ui_record_progress_normal;
			color_2 = getResources().getColor(color);
			paint.setColor(color_2);
			inited = true;
		}
	}

	/**
	 * Returns false without changing anything when progress already equals MAX. Otherwise it adds
	 * one through setProgress, which clamps the value and redraws.
	 */
	public boolean addProgress() {
		if (this.progress == MAX) {
			return false;
		}
		this.setProgress(progress + 1);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		if (isInEditMode()) {
			return;
		} else {
			if (isNeedSetColor) {
				paint.setColor(color_2);
				backPaint.setColor(backColor);
				isNeedSetColor = false;
			}
			// The fill width is the progress fraction of the view width, truncated; for example,
			// progress 25 of MAX 100 on a 400 px view gives 100 px.
			int width = (int) ((progress / MAX) * this.getWidth());
			if (isSetBackColor) {
				// A corner radius of half the height makes both ends semicircles.
				if (isRound) {
					canvas.drawRoundRect(new RectF(MIN, MIN, this.getWidth(), this
							.getHeight()), this.getHeight()/2, this.getHeight()/2,
							backPaint);
				} else {
					canvas.drawRect(MIN, MIN, this.getWidth(), this
							.getHeight(), backPaint);
				}
			}
			if (isRound) {
				canvas.drawRoundRect(new RectF(MIN, MIN, width, this
						.getHeight()), this.getHeight()/2, this.getHeight()/2, paint);
			} else {
				canvas.drawRect(MIN, MIN, width, this.getHeight(), paint);
			}
		}
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
		isSetBackColor = true;
		isNeedSetColor = true;
		if (inited) {
			invalidate();
		}
	}

	/**
	 * Clamps the value into MIN..MAX; for example, 150 with MAX 100 becomes 100, and -5 becomes 0.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		if (progress > MAX) {
			this.progress = (int) MAX;
		} else if (progress < MIN) {
			this.progress = MIN;
		}
		if (inited) {
			invalidate();
		}
	}

	/**
	 * Neither clamps the current progress nor redraws, so the new MAX takes effect on the next
	 * setProgress or draw.
	 */
	public void setMAX(float max) {
		MAX = max;
	}

	public void setColor(int color) {
		this.color_2 = color;
		isNeedSetColor = true;
		if (inited) {
			invalidate();
		}
	}
	
	/**
	 * Takes effect on the next redraw, since it does not invalidate.
	 */
	public void setRoundRect(boolean isRound) {
		this.isRound = isRound;
	}
}
