package com.belvaza.ui.activity.bbs;

import com.belvaza.bbs.model.TopicCardResult.TopicCardItem;
import com.belvaza.bbs.widget.TopicCardWidget;

/** Closing a topic card dismisses it from the list. */
class TopicCardClickListener implements TopicCardWidget.OnCardClickListener {
	final BbsListAdapter adapter;
	final TopicCardItem item;
	final TopicCardWidget card;

	TopicCardClickListener(BbsListAdapter adapter, TopicCardItem item, TopicCardWidget card) {
		this.adapter = adapter;
		this.item = item;
		this.card = card;
	}

	@Override
	public void onClose() {
		adapter.dismissTopicCard(card, item);
	}
}
