/*
 * Dialog action that, when chosen, starts a reply to the held reply under the presenter's current
 * post, going through the presenter's listener.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyActionListener implements ActionDialog.ActionCallback {
	final BbsDetailPresenter owner;
	final BbsReplayItemInfo reply;

	ReplyActionListener(BbsDetailPresenter owner, BbsReplayItemInfo reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onAction() {
		owner.listener.replyTo(owner.bbsInfo.getId(), this.reply);
	}
}
