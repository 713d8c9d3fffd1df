package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

/** A tapped post goes to the list's callback, or opens its detail when there is none. */
class BbsItemClickListener implements View.OnClickListener {
	final BbsListAdapter adapter;
	final BbsInfoResult item;

	BbsItemClickListener(BbsListAdapter adapter, BbsInfoResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onBbsInfoSelected(item);
		} else {
			adapter.context.startActivity(new Intent(adapter.context, BbsNoteDetailActivity.class)
					.putExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, item.getId()));
		}
	}
}
