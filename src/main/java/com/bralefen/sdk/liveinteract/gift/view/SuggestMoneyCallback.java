package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;

/**
 * A tap on the entry banner opens the entering viewer's profile.
 */
class SuggestMoneyCallback implements View.OnClickListener {
	final TuhaoEnterView view;

	SuggestMoneyCallback(TuhaoEnterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.tuhaoClickListener != null && view.currentAuthor != null) {
			view.tuhaoClickListener.onTuhaoClick(view.currentAuthor);
		}
	}
}
