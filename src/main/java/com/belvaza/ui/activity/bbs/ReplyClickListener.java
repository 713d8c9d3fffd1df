/*
 * Forwards a tap on one reply to the presenter's listener, along with the tapped view, the current
 * post, the reply and the row position it was bound at. Taps are ignored while no listener is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyClickListener implements View.OnClickListener {
	final BbsDetailPresenter owner;
	final BbsReplayItemInfo reply;
	final int position;

    ReplyClickListener(BbsDetailPresenter owner, BbsReplayItemInfo reply, int position) {
		this.owner = owner;
		this.reply = reply;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onReplyClick(v, owner.bbsInfo, this.reply, this.position);
		}
	}
}
