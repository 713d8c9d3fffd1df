package com.belvaza.im.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

/** Dials the number a contact row's call button carries in its tags. */
public class DialClickListener implements View.OnClickListener {
	public static final int TAG_TEL_NUM = R.id.tag_tel_num;
	public static final int TAG_NAME = R.id.tag_name;

	private final Activity activity;

	public DialClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String number = (String) v.getTag(TAG_TEL_NUM);
		if (!TextUtils.isEmpty(number)) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		}
	}
}
