package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the search text searches anew from the first page; an emptied text shows the hot topics again. */
class TopicSearchListener implements TextWatcher {
	final TopicSelectActivity activity;

	TopicSearchListener(TopicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = s.toString();
		activity.pageIndex = 0;
		if (activity.keyword.trim().isEmpty()) {
			activity.showHotTopics();
		} else {
			activity.searchTopics();
		}
	}
}
