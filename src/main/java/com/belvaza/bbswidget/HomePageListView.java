package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.quanotra.MobileCampus.zzu.R;

/**
 * A post on a user's timeline ("diary"): its text, under a day header (today, yesterday or month and
 * day, with the year when it differs), the timeline line and dot, the day's post count and the end hint.
 */
public class HomePageListView extends LinearLayout {

	private int mode;

	public HomePageListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.bbs_homepage_list_item, this, true);
	}

	public void bindNote(BbsInfoResult note, int position) {
		String topic = TextUtils.isEmpty(note.getTopicString()) ? "" : note.getTopicString() + " ";
		((TextView) findViewById(R.id.bbs_note_detail)).setText(topic + (note.getContent() == null ? "" : note.getContent()));
		((TextView) findViewById(R.id.bbs_note_time_note)).setText(String.valueOf(note.getYear()));
	}

	/** How the row is laid out; 2 is the owner's timeline. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	private void show(int id, boolean visible) {
		findViewById(id).setVisibility(visible ? VISIBLE : GONE);
	}

	private void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	public void setTopSpaceVisible(boolean visible) {
		show(R.id.bbs_home_top_space, visible);
	}

	public void setBottomSpaceVisible(boolean visible) {
		show(R.id.bbs_home_bottom_space, visible);
	}

	public void setDividerVisible(boolean visible) {
		show(R.id.bbs_home_divider, visible);
	}

	public void setYearDividerVisible(boolean visible) {
		show(R.id.bbs_home_year_divider, visible);
	}

	public void setYearVisible(boolean visible) {
		show(R.id.bbs_note_time_note, visible);
	}

	public void setTimelineVisible(boolean visible) {
		show(R.id.bbs_home_timeline, visible);
	}

	public void setTimelineDotVisible(boolean visible) {
		show(R.id.bbs_home_timeline_dot, visible);
	}

	public void setDateHeaderVisible(boolean visible) {
		show(R.id.bbs_home_day, visible);
	}

	public void setDayLabel(String label) {
		text(R.id.bbs_home_day, label);
	}

	public void setDate(String month, String day) {
		text(R.id.bbs_home_day, month + "月" + day + "日");
	}

	public void setNoteCount(String count) {
		text(R.id.bbs_home_count, count);
	}

	public void setNoteCountVisible(boolean visible) {
		show(R.id.bbs_home_count, visible);
	}

	public void setEndHint(String hint) {
		text(R.id.bbs_home_end_hint, hint);
	}

	public void setEndHintVisible(boolean visible) {
		show(R.id.bbs_home_end_hint, visible);
	}
}
