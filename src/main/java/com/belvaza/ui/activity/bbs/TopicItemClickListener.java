package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.bbs.TopicItem;

/** A tapped topic is the one chosen. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicSelectActivity activity;

	TopicItemClickListener(TopicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof TopicItem) {
			activity.returnSelectedTopic((TopicItem) item);
		}
	}
}
