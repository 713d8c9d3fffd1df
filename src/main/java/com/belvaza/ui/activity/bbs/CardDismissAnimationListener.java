package com.belvaza.ui.activity.bbs;

import android.view.animation.Animation;

import com.belvaza.bbs.model.TopicCardResult.TopicCardItem;
import com.belvaza.bbs.widget.TopicCardWidget;

/** The closed card has shrunk away: it leaves the list, is remembered as closed, and its widget is not reused. */
class CardDismissAnimationListener implements Animation.AnimationListener {
	final BbsListAdapter adapter;
	final TopicCardItem item;
	final TopicCardWidget card;

	CardDismissAnimationListener(BbsListAdapter adapter, TopicCardItem item, TopicCardWidget card) {
		this.adapter = adapter;
		this.item = item;
		this.card = card;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		card.setTag(true);
		adapter.topicCardCache.addTopicCardId(item.getTopicCardId());
		adapter.getData().remove(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
