/*
 * Draws a centered row of page dots over its image content, one circle per page, with the current
 * page in the selected paint. Radius and spacing default to 3 dp and 8 dp. setCurrentPage stores
 * the position and redraws.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ViewPagerDotIndicator extends ImageView {

	private Context context = null;
	private int spacing;
	private int radius;
	private int currentIndex = 0;
	private int pageCount = 1;
	private Paint selectedPaint = new Paint();
	private Paint normalPaint = new Paint();
	private int indicatorType = 0;

	public ViewPagerDotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	public ViewPagerDotIndicator(Context context, AttributeSet attrs){
		super(context, attrs);
		initPaints(context);
	}

	public ViewPagerDotIndicator(Context context) {
		super(context);
		initPaints(context);
	}

	/**
	 * The row width counts one radius per dot plus the gaps, and dot i is centered at start plus i
	 * times radius plus spacing. For example, 3 pages with radius 6 and spacing 16 in a 100 px
	 * view give a width of 50, a start of 25 and centers at 25, 47 and 69.
	 */
	private int computeStartX(){
        int totalWidth = pageCount*radius + (pageCount -1)*spacing;
        int startDrawX = (getWidth() - totalWidth )/2;
        return startDrawX;
    }

	private void initPaints(Context context) {
		this.context = context;
		selectedPaint.setColor(0xffffffff);
		normalPaint.setColor(0xff6c6b6b);
		selectedPaint.setAntiAlias(true);
		normalPaint.setAntiAlias(true);
		final DisplayMetrics dm = this.context.getResources().getDisplayMetrics();  
		spacing = (int) (8.f * dm.density);
		radius = (int) (3.f * dm.density);
	}

	public void setDotSizes(int radius, int spacing) {
		this.spacing = spacing;
		this.radius = radius;
	}

	/**
	 * Out-of-range input, such as a negative page or a current not below pageCount, is ignored and
	 * the last values are kept.
	 */
	public void setCurrentPage(int current, int pageCount) {
		if (current >= 0 && pageCount > 0 && current < pageCount) {
			this.currentIndex = current;
			this.pageCount = pageCount;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (indicatorType == 1){
			selectedPaint.setColor(0xff8b8b8b);
			normalPaint.setColor(0xffbbbbbb);
		}
		// A single page draws no dots. Type 1 switches both paints to greys at draw time.
		if (pageCount > 1) {
			int startX = computeStartX();
			for (int i = 0; i < pageCount; i++) {
				if (i == currentIndex) {
					canvas.drawCircle(startX + i*radius + i*spacing , getHeight()/2, radius, selectedPaint);
				} else {
					canvas.drawCircle(startX + i*radius + i*spacing , getHeight()/2, radius, normalPaint);
				}
			}
		}
	}

	public void setType(int type) {
		this.indicatorType = type;
	}
}
