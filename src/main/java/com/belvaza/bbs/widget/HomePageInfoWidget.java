package com.belvaza.bbs.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

/** The head of a user's page: cover, avatar, name and school, the action button and the hints above and below. */
public class HomePageInfoWidget extends LinearLayout {

	public HomePageInfoWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.bbs_homepage_info, this, true);
	}

	public void bindUserInfo(BbsUserInfoResult info) {
		ImageLoader.load(getContext(), info.getCustomPic()).placeholder(R.drawable.icon_default_avator).circle(true).into(getMarkImageView());
		ImageLoader.load(getContext(), info.getUserCoverPic()).placeholder(R.drawable.icon_default_picture).into(getHeaderImage());
		((TextView) findViewById(R.id.bbs_note_author)).setText(info.getName());
		((TextView) findViewById(R.id.bbs_note_author_customname)).setText(info.getSchoolName());
	}

	public MarkImageView getMarkImageView() {
		return (MarkImageView) findViewById(R.id.bbs_author_img);
	}

	public ImageView getHeaderImage() {
		return (ImageView) findViewById(R.id.popwindow_imageview);
	}

	public View getActionButton() {
		return findViewById(R.id.btnSendContent);
	}

	public void setActionText(String text) {
		((TextView) getActionButton()).setText(text);
	}

	public void setTopHintVisible(boolean visible) {
		findViewById(R.id.bbs_home_top_hint).setVisibility(visible ? VISIBLE : GONE);
	}

	public void setBottomHintVisible(boolean visible) {
		findViewById(R.id.bbs_home_empty_hint).setVisibility(visible ? VISIBLE : GONE);
	}

	public void setEmptyHint(String hint) {
		((TextView) findViewById(R.id.bbs_home_empty_hint)).setText(hint);
	}
}
