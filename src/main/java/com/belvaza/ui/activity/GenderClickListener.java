package com.belvaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/** The nickname dialog's right choice, male, was tapped: it is marked and the female one cleared. */
class GenderClickListener implements View.OnClickListener {

	final IndexActivity activity;
	final ImageView maleImage;
	final TextView maleText;
	final ImageView femaleImage;
	final TextView femaleText;

	GenderClickListener(IndexActivity activity, ImageView maleImage, TextView maleText, ImageView femaleImage,
			TextView femaleText) {
		this.activity = activity;
		this.maleImage = maleImage;
		this.maleText = maleText;
		this.femaleImage = femaleImage;
		this.femaleText = femaleText;
	}

	@Override
	public void onClick(View v) {
		activity.isFemale = false;
		maleImage.setImageResource(R.drawable.icon_boy_blue);
		maleText.setTextColor(activity.getResources().getColor(R.color.text_44));
		femaleImage.setImageResource(R.drawable.icon_girl_gray);
		femaleText.setTextColor(activity.getResources().getColor(R.color.main_tab_normal));
	}
}
