package com.belvaza.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/**
 * The title bar of a screen: back on the left (it closes the screen), a close button beside it (hidden),
 * the title in the middle, an image and a text on the right (hidden until a screen uses them).
 */
public class TitleView extends LinearLayout {

	private View titleLayout;
	private View leftLayout;
	private ImageView leftImage;
	private View closeLayout;
	private ImageView closeImage;
	private TextView titleText;
	private ViewGroup rightLayout;
	private ImageView rightImage;
	private TextView rightText;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_title_view, this, true);
		titleLayout = findViewById(R.id.title_layout);
		leftLayout = findViewById(R.id.title_left_layout);
		leftImage = (ImageView) findViewById(R.id.title_left_image);
		closeLayout = findViewById(R.id.title_close_layout);
		closeImage = (ImageView) findViewById(R.id.title_close_image);
		titleText = (TextView) findViewById(R.id.title_text);
		rightLayout = (ViewGroup) findViewById(R.id.title_right_layout);
		rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightText = (TextView) findViewById(R.id.title_right_text);
		leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public View getTitleLayout() {
		return titleLayout;
	}

	public View getTitleBar() {
		return titleLayout;
	}

	public View getLeftView() {
		return leftLayout;
	}

	public View getLeftLayout() {
		return leftLayout;
	}

	public View getLeftButton() {
		return leftLayout;
	}

	public ImageView getLeftImage() {
		return leftImage;
	}

	public View getCloseView() {
		return closeLayout;
	}

	public View getCloseLayout() {
		return closeLayout;
	}

	public ImageView getCloseImageView() {
		return closeImage;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getTitleTextView() {
		return titleText;
	}

	public ViewGroup getRightLayout() {
		return rightLayout;
	}

	public View getRightView() {
		return rightLayout;
	}

	public View getActionButton() {
		return rightLayout;
	}

	public ImageView getRightImage() {
		return rightImage;
	}

	public ImageView getRightImageView() {
		return rightImage;
	}

	public ImageView getActionIcon() {
		return rightImage;
	}

	public TextView getRightText() {
		return rightText;
	}

	public TextView getRightTextView() {
		return rightText;
	}
}
