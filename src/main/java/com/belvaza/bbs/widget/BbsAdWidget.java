package com.belvaza.bbs.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.advert.AdLoader;

/** An ad in a BBS list: the ad's own view goes in its container; a "广告" mark and a close button sit above it. */
public class BbsAdWidget extends LinearLayout {

	private final LinearLayout adContainer;
	private final TextView closeView;
	private AdLoader advert;

	public BbsAdWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		TextView mark = new TextView(context);
		mark.setText("广告");
		bar.addView(mark, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		closeView = new TextView(context);
		closeView.setText("关闭");
		bar.addView(closeView);
		addView(bar);
		adContainer = new LinearLayout(context);
		addView(adContainer);
	}

	public LinearLayout getAdContainer() {
		return adContainer;
	}

	public void setAdvert(AdLoader advert) {
		this.advert = advert;
	}

	public void setOnAdClickListener(View.OnClickListener listener) {
		adContainer.setOnClickListener(listener);
	}

	public void setOnCloseClickListener(View.OnClickListener listener) {
		closeView.setOnClickListener(listener);
	}
}
