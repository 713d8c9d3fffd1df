/*
 * A concrete footer that inflates a layout holding a tip TextView and a loading image backed by a
 * frame animation. It maps each AbsFooter transition to a tip change: entering refresh shows the
 * loading text and starts the animation, and leaving refresh hides and stops it. A move to no-more
 * shows the no-more tip. Drag deltas go through updateFooterHeight into setVisiableHeight, which
 * resizes the inflated container.
 */
package com.bralefen.views.listview.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class RefreshFooterExample extends AbsFooter {
	private TextView tipsText = null;
	private ImageView loadingImg = null;
	private LinearLayout container = null;
	private AnimationDrawable animationDrawable = null;

	public RefreshFooterExample(Context context) {
		super(context);
		initView(context);
	}

	public RefreshFooterExample(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void hiddenAnim() {
		if (loadingImg != null) {
			loadingImg.setVisibility(View.GONE);
			animationDrawable.stop();
		}
	}

	private void initView(Context context) {
		// The layout is inflated with no parent, so its LinearLayout params are set here;
		// setVisiableHeight later casts to this type and changes only its height.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hj_ui_listview_footer_refresh, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		tipsText = (TextView) container.findViewById(R.id.tv_tips);
		loadingImg = (ImageView) container.findViewById(R.id.img_loading);
		loadingImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
		// The cast needs the background resource to be a frame animation; any other drawable type
		// throws ClassCastException here.
		animationDrawable = (AnimationDrawable) loadingImg.getBackground();
		tipsText.setText("更多...");
		// The image starts hidden and stopped, matching the initial NORMAL state.
		hiddenAnim();
		setGravity(Gravity.TOP);
		addView(container);
	}

	private void showAnim() {
		if (loadingImg != null) {
			loadingImg.setVisibility(View.VISIBLE);
			animationDrawable.start();
		}
	}

	@Override
	public void action_nomore_to_normal() {
		// This restores the fixed default text, not either configurable tip.
		tipsText.setText("更多...");
	}

	@Override
	public void action_nomore_to_refresh() {
		tipsText.setText(getFooterLoadingText());
		showAnim();
	}

	@Override
	public void action_normal_to_nomore() {
		tipsText.setText(getFooterNoMoreTips());
	}

	@Override
	public void action_normal_to_refresh() {
		tipsText.setText(getFooterLoadingText());
		showAnim();
	}

	@Override
	public void action_refresh_to_nomore() {
		tipsText.setText(getFooterNoMoreTips());
		hiddenAnim();
	}

	@Override
	public void action_refresh_to_normal() {
		tipsText.setText("更多...");
		hiddenAnim();
	}

	/**
	 * The new text is stored in every case, but it reaches the screen right away only in no-more.
	 * Otherwise it shows on the next transition into no-more.
	 */
	@Override
	public void setFootText(String text) {
		super.setFootText(text);
		if (isStateNoMore()) {
			/* 当处于没有更多状态时，立即更改footer的text */
			tipsText.setText(getFooterNoMoreTips());
		}
	}


	@Override
	public void updateFooterHeight(int delta) {
		int height;
		// Zero does nothing. A positive delta (dragging back down) takes its size off, never going
		// below the normal height. A negative delta adds its magnitude, capped at twice the normal
		// height. With normal 100, visible 150 and delta -80, the result is min(200, 230) = 200.
		if (delta != 0) {
			if (delta > 0) {
				height = Math.max(getFooterNormalHeight(), getVisiableHeight()
						- delta);
			} else {
				height = Math.min(2 * getFooterNormalHeight(),
						getVisiableHeight() + -delta);
			}
			setVisiableHeight(height);
		}

	}

	/**
	 * A negative height or an unchanged one is ignored. For example, the first call with 100
	 * applies because the field starts at -1, and a second call with 100 returns early. The field
	 * is written before the layout update, so getVisiableHeight already reflects the new value.
	 */
	@Override
	public void setVisiableHeight(int height) {
		if (height < 0 || container == null || this.height==height)
			return;
		this.height = height;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
