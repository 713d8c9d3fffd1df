package com.belvaza.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots under a pager, one per page; the current page's dot is selected. */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private int count;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.drawable.main_indicator_dot);
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = params.rightMargin = size / 2;
			addView(dot, params);
		}
	}

	/** Follows the pager; a looping pager's position is taken modulo the page count. */
	public void setViewPager(ViewPager pager) {
		pager.addOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < count; i++) {
			getChildAt(i).setSelected(i == position % count);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
