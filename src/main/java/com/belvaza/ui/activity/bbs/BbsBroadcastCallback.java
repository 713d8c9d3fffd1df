package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.PayBroadcastReceiver;

/** Another screen changed a reply or the post: the list is drawn anew. */
class BbsBroadcastCallback implements PayBroadcastReceiver.Callback {
	final BbsNoteDetailActivity activity;

	BbsBroadcastCallback(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
