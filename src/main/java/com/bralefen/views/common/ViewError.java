/*
 * Error panel with a refresh button: each constructor inflates the error-view layout, keeps its
 * message, image and button, and adds it as a full-size child. Callers set the message through
 * setErrorText, reach refresh_btn directly to attach the refresh action, or hide it.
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
import com.bralefen.views.TextViewWithFont;

/**
 * 点击刷新，加载没有网络错误等
 *
 */
public class ViewError extends RelativeLayout{
	private TextViewWithFont error_tv;
	private ImageView error_iv;
	public TextView refresh_btn;

	public ViewError(Context context) {
		super(context);
		initView(context);
	}

	public ViewError(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewError(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initView(context);
	}
	private void initView(Context context){
		// Skipped in the layout editor, leaving the fields null, so the preview shows only the
		// transparent panel.
		if(!isInEditMode()){
			View view = inflate(context, R.layout.hj_ui_common_error_view, null);
			setBackgroundResource(android.R.color.transparent);
			error_tv = (TextViewWithFont) view.findViewById(R.id.error_tv);
			error_iv = (ImageView) view.findViewById(R.id.error_iv);
			refresh_btn = (TextView) view.findViewById(R.id.refresh_btn);

			// addView converts these LinearLayout params into the RelativeLayout's own, so only
			// the MATCH_PARENT width and height take effect.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.addView(view, params);
		}
	}

	public void hideRefreshBtn() {
		// GONE, unlike the INVISIBLE used in ViewEmpty, frees the button's space in the layout.
		refresh_btn.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setErrorText(String error_text) {
		error_tv.setText(error_text);
	}
	
}
