/*
 * Placeholder shown for empty data: each constructor inflates the empty-view layout, keeps its
 * text, image and button, and adds it as a full-size child. Callers then set the message and
 * button label and toggle the button, which is public so a click listener can be attached to it.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * 空数据提示，带可选的跳转按钮
 *
 */
public class ViewEmpty extends RelativeLayout {
	private ImageView empty_iv;
	private TextView empty_tv;
	public TextView jump_btn;

	public ViewEmpty(Context context) {
		super(context);
		initView(context);
	}

	public ViewEmpty(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// In the layout editor nothing is inflated and the fields stay null, so the setters below
		// would throw there.
		if (!isInEditMode()) {
			View view = inflate(context, R.layout.hj_ui_common_empty_view, null);
			setBackgroundResource(android.R.color.transparent);
			empty_tv = (TextView) view.findViewById(R.id.empty_text);
			empty_iv = (ImageView) view.findViewById(R.id.empty_iv);
			jump_btn = (TextView) view.findViewById(R.id.jump_btn);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			this.addView(view,params);
		}

	}

	public void hideJumpBtn() {
		// INVISIBLE keeps the button's space, so the layout around it does not move when it is
		// hidden.
		jump_btn.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setEmptyText(String empty_text) {
		empty_tv.setText(empty_text);
	}

	public void setJumpBtnText(String btn_text) {
		jump_btn.setText(btn_text);
	}

	public void showJumpBtn() {
		jump_btn.setVisibility(View.VISIBLE);
	}
}
