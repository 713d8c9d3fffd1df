/*
 * Opens the note detail screen for the note bound to a timeline row. It passes the note's id as
 * bbsId and a from value of 2, and starts the screen through AppUtils with the adapter's context.
 */
package com.belvaza.bbs.home;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class NoteOpenClickListener implements View.OnClickListener {
	final BbsInfoAdapter adapter;
	final BbsInfoResult note;

	NoteOpenClickListener(BbsInfoAdapter adapter, BbsInfoResult note) {
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), BbsNoteDetailActivity.class);
		intent.putExtra("bbsId", note.getId());
		intent.putExtra("from", 2);
		AppUtils.startActivity(adapter.getContext(), intent);
	}
}
