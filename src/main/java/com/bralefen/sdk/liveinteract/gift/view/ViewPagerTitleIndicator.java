/*
 * Shows a scrollable row of fixed-width tab titles with a colored line under the selected one.
 * setTitles rebuilds the title views and the line and computes the content width. setTitleSelected
 * moves the selected state, scrolls the title into view and animates the line between slots. Each
 * slot is columnWidth plus the start margin wide, and both the line offset and the scroll logic
 * depend on that. onScrollChanged keeps the left and right arrows, when both are set, in step with
 * the scroll.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.views.TextViewWithFont;

import java.util.List;

public class ViewPagerTitleIndicator extends HorizontalScrollView {

	private Context context = null;

	private LinearLayout rootLayout = null;
	LinearLayout titleContainer = null;

	private View indicatorView = null;

	OnTitleClickListener titleListener = null;

	int titleMarginStart = 0;
	int titleMarginEnd = 0;
	private int selectedIndex = 0;

	private int animationDuration = 400;
	private boolean paddingEnabled = true;
	private int maxTitles = 4;
	private int columnWidth;
	private int indicatorColorRes = android.R.color.darker_gray;
	private int textSize = 16;
	private ColorStateList textColors = null;
	private int lineHeight;
	private View leftArrow = null;
	private View rightArrow = null;
	private int screenWidth ;
	/**
	 * Total width of the titles and their margins. setTitles sets it, and the scrolling and arrow
	 * logic compare it with screenWidth.
	 */
	private int contentWidth = 0;

	boolean clickEnabled = true;
	
	public interface OnTitleClickListener {
		void onTitleClick(int index);
	}

	public ViewPagerTitleIndicator(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	public ViewPagerTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public ViewPagerTitleIndicator(Context context) {
		super(context);
		initViews(context);
	}

	private TextViewWithFont createTitleView(int index, String title) {

		TextViewWithFont tv = new TextViewWithFont(context);
		tv.setGravity(Gravity.CENTER);
		tv.setId(index);
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); 
		tv.setText(title);
		tv.setTextColor(textColors);
		return tv;
	}

	/**
	 * The first and last titles scroll to either end. Any other title is scrolled just far enough
	 * to sit fully inside the screen width, and is left where it is when already visible. For the
	 * last title the target is negative when the content fits, and HorizontalScrollView clamps it
	 * to its range.
	 */
	private void scrollToTitle(int selectedIndex) {
		if (titleContainer == null || titleContainer.getChildCount() == 0) {
			return;
		}
		if (selectedIndex == 0) {
			smoothScrollTo(0, 0);
		} else if (selectedIndex == titleContainer.getChildCount() - 1) {
			smoothScrollTo(contentWidth - screenWidth, 0);
		} else {
			View v = titleContainer.getChildAt(selectedIndex);
			int w = v.getMeasuredWidth();
			int left = v.getLeft() - getScrollX();
			int right = w + v.getLeft() - getScrollX();
			if (left < 0) {
				smoothScrollTo(v.getLeft(), 0);
			} else if (right > screenWidth) {
				smoothScrollTo(getScrollX() + (right -screenWidth), 0);
			}
		}
	}

	private void initViews(Context context) {

		this.context = context;
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		lineHeight = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_indicator_line_height);
		textColors = this.getResources().getColorStateList(android.R.color.black);
		rootLayout = new LinearLayout(this.context);
		titleContainer = new LinearLayout(this.context);

		rootLayout.setOrientation(LinearLayout.VERTICAL);
		titleContainer.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(rootLayout, params0);

		// The title row takes the height that is left over, with a top margin equal to the line
		// height; setTitles adds the line below it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0);
		
		params.weight = 1;
		params.topMargin = lineHeight;
		rootLayout.addView(titleContainer, params);
		
	    titleMarginStart = titleMarginEnd =this.getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_text_margin);
        columnWidth = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_text_width);

	}

	public void setTitles(List<String> titles, int currentIndex) {

		titleContainer.removeAllViews();

		int count = titles.size();

		// For example, margins of 10 and a column of 80 with 5 titles give 90 times 5 plus 10,
		// which is 460.
		contentWidth = (titleMarginStart  + columnWidth ) * count + titleMarginEnd;


		for (int index = 0; index < count; index++) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);

			params.leftMargin = titleMarginStart;
			// Each title gets a start margin, and only the last also gets the end margin, which
			// matches the content width formula.
			if (index == count -1) {
				params.rightMargin = titleMarginEnd;
			}
			
			TextViewWithFont titleTextView = createTitleView(index,titles.get(index));

			if (currentIndex == index) {
				titleTextView.setSelected(true);
			}
			titleTextView.setOnClickListener(new TitleClickListener(this));
			titleContainer.addView(titleTextView, params);

		}

		// A new indicator line is added on each call. The older one is removed from
		// rootLayout first.
		if (indicatorView != null) {
			rootLayout.removeView(indicatorView);
		}
		indicatorView = new View(context);
		indicatorView.setBackgroundResource(indicatorColorRes);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				columnWidth, lineHeight);

		params.leftMargin = titleMarginStart;
		rootLayout.addView(indicatorView, params);
		selectedIndex = currentIndex;
		// The line has its own start margin, so slot index times column plus margin aligns it with
		// that title. With the numbers above, index 2 sits at 10 plus 180, the left edge of the
		// third title.
		indicatorView.setTranslationX(currentIndex * (columnWidth + titleMarginStart));
		if (leftArrow != null) {
			leftArrow.setVisibility(View.GONE);
		}
		if (rightArrow != null) {
			// The left arrow starts hidden because the row is not yet scrolled. The right one
			// shows only when the content is wider than the screen.
			if (contentWidth > screenWidth) {
				rightArrow.setVisibility(View.VISIBLE);
			} else {
				rightArrow.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (leftArrow != null && rightArrow != null) {
			if (l > 0) {
				leftArrow.setVisibility(View.VISIBLE);
			} else {
				leftArrow.setVisibility(View.GONE);
			}
			// For example, with content of 460 on a 360 screen, the right arrow shows at scroll 0
			// and hides at scroll 100, where the row's end is reached.
			if (screenWidth + l < contentWidth) {
				rightArrow.setVisibility(View.VISIBLE);
			} else {
				rightArrow.setVisibility(View.GONE);
			}
		}
	}

	public void setAnimationDuration(int animationDuration) {
		// Zero or negative durations fall back to 100 ms.
		this.animationDuration = animationDuration <= 0 ? 100 : animationDuration;
	}


	public void setClickTitleEnable(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	/**
	 * Ignored once titles exist, because their slots and the content width were built from the old
	 * width.
	 */
	public void setColumnWidth(int columnWidth) {
		if (titleContainer == null || titleContainer.getChildCount() == 0) {
			this.columnWidth = columnWidth;
		}
	}

	public void setIndicatorColorResId(int resId) {
		indicatorColorRes = resId;
	}

	/**
	 * The line keeps its old height until the next setTitles sizes it from lineHeight.
	 */
	public void setIndicatorHeight(int height) {
		this.lineHeight = height;
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
		param.topMargin = height;
		titleContainer.setLayoutParams(param);
	}

	public void setMaxTitleNumber(int maxTitles) {
		this.maxTitles = maxTitles < 0 ? 4 : maxTitles;
	}

	public void setNeedLeftRightPadding(boolean paddingEnabled) {
		this.paddingEnabled = paddingEnabled;
	}

	public void setTextColorStateList(ColorStateList textColors) {
		this.textColors = textColors;
	}

	public void setTextViewSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Does nothing for the index already selected. The line animates from the old slot offset to
	 * the new one. Below API 11 a fill-after view animation is used, which moves only the drawing
	 * and leaves translationX unchanged.
	 */
	public void setTitleSelected(int index) {
		if (selectedIndex != index) {
			scrollToTitle(index);
			for(int i = 0; i < titleContainer.getChildCount(); i++) {
				View v = titleContainer.getChildAt(i);
				if (i == index) {
					v.setSelected(true);
				} else {
					v.setSelected(false);
				}
			}
			int translationStart = selectedIndex * (columnWidth + titleMarginStart);
			int translationEnd = (columnWidth + titleMarginStart) * index ;
			if (Build.VERSION.SDK_INT >= 11) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", 
						new float[]{translationStart, translationEnd});
				animator.setDuration(animationDuration);
				animator.start();
			} else {
				Animation translateAnimation = new TranslateAnimation(translationStart, translationEnd,0,0);
				translateAnimation.setDuration(animationDuration);
				translateAnimation.setFillAfter(true);
				indicatorView.startAnimation(translateAnimation);
			}
			selectedIndex = index;
		}
	}
	
	public void setViewPagerTitle(OnTitleClickListener onTitleClick) {
		this.titleListener = onTitleClick;
	}
}
