package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.StatusBarUtils;

/**
 * Fills the width and, by default, the screen height left after two 48dp bars and the status bar height.
 */
public class ViewItemLoading extends RelativeLayout {

	/**
	 * The height argument is ignored; every constructor passes 0, so the computed default always
	 * applies.
	 */
	public ViewItemLoading(Context context, int height) {
		super(context);
		initView(context, 0);
	}

	public ViewItemLoading(Context context) {
		super(context);
		initView(context, 0);
	}

	public ViewItemLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, 0);
	}

	public ViewItemLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, 0);
	}

	private void initView(Context context, int height) {
		setBackgroundResource(android.R.color.transparent);

		if (!isInEditMode()) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (0 == height) {
				// screen height minus two 48dp bars and the status bar height
				int titlebarHeight = (int) (StatusBarUtils.getStatusBarHeight() + dm.density * 48 * 2);
				height = dm.heightPixels - titlebarHeight;
			}
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			ViewGroup view = (ViewGroup) inflate(context, R.layout.hj_ui_common_loading_view,
					null);
			this.addView(view, params);
		}
	}

}
