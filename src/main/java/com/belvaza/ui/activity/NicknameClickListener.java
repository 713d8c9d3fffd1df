package com.belvaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/** The nickname dialog's left choice, female, was tapped: it is marked and the male one cleared. */
class NicknameClickListener implements View.OnClickListener {

	final IndexActivity activity;
	final ImageView femaleImage;
	final TextView femaleText;
	final ImageView maleImage;
	final TextView maleText;

	NicknameClickListener(IndexActivity activity, ImageView femaleImage, TextView femaleText, ImageView maleImage,
			TextView maleText) {
		this.activity = activity;
		this.femaleImage = femaleImage;
		this.femaleText = femaleText;
		this.maleImage = maleImage;
		this.maleText = maleText;
	}

	@Override
	public void onClick(View v) {
		activity.isFemale = true;
		femaleImage.setImageResource(R.drawable.icon_girl_red);
		femaleText.setTextColor(activity.getResources().getColor(R.color.text_44));
		maleImage.setImageResource(R.drawable.icon_boy_gray);
		maleText.setTextColor(activity.getResources().getColor(R.color.main_tab_normal));
	}
}
