package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

/** A post in a BBS list: author, school, text under its topic, reply count and the pinned mark; a long press goes to its listener. */
public class BbsListItemView extends LinearLayout {

	/** The row was long-pressed. */
	public interface OnLongPressListener {
		void onLongPress(View view);
	}

	private String source;

	public BbsListItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bbs_list_item, this, true);
	}

	public void setData(BbsInfoResult item, int position) {
		ImageLoader.load(getContext(), item.getIcon()).placeholder(R.drawable.icon_default_avator).circle(true)
				.into((ImageView) findViewById(R.id.bbs_author_img));
		((TextView) findViewById(R.id.bbs_note_author)).setText(item.getName());
		((TextView) findViewById(R.id.bbs_note_author_customname)).setText(item.getSchoolName());
		String topic = TextUtils.isEmpty(item.getTopicString()) ? "" : item.getTopicString() + " ";
		((TextView) findViewById(R.id.bbs_note_detail)).setText(topic + (item.getContent() == null ? "" : item.getContent()));
		((TextView) findViewById(R.id.bbs_note_praise_num)).setText("评论 " + item.getReply());
	}

	/** Where the list stands, told with the post when it is opened. */
	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setTopVisible(boolean visible) {
		findViewById(R.id.bbs_note_top).setVisibility(visible ? VISIBLE : GONE);
	}

	public void setOnLongPressListener(final OnLongPressListener listener) {
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onLongPress(v);
				return true;
			}
		});
	}
}
