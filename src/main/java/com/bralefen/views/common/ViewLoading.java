/*
 * Loading panel: each constructor inflates the shared loading layout and adds it as a full-size
 * child, exposing the progress bar found in it through progressBar. An AnimationDrawable, when one
 * is held, runs only while the panel is attached to a window, started on attach and stopped on
 * detach.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;

/**
 * 中央转圈的
 * 
 */
public class ViewLoading extends RelativeLayout {

	private AnimationDrawable animationDrawable;
	public ProgressBar progressBar;
	private ImageView loadImageView;

	public ViewLoading(Context context, int type) {
		super(context);

		initView(context, 0);
	}

	public ViewLoading(Context context) {
		super(context);

		initView(context, 0);
	}

	public ViewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, 0);
	}

	public ViewLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context, 0);
	}

	private void initView(Context context, int type) {

		// In the layout editor nothing is inflated, so progressBar stays null there.
		if (!isInEditMode()) {
            setBackgroundResource(android.R.color.transparent);
            LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			ViewGroup view = (ViewGroup) View.inflate(context,
					R.layout.hj_ui_common_loading_view, null);

			progressBar = (ProgressBar) view
					.findViewById(R.id.loading_progressbar);

			addView(view, params);
		}
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
            if(animationDrawable!=null){
                animationDrawable.start();
            }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped on detach and its reference then cleared, so attaching the
        // panel again does not restart it.
        if(animationDrawable!=null){
            animationDrawable.stop();
            animationDrawable=null;
        }
    }
}
