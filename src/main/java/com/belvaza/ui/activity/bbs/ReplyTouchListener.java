/*
 * Touch handler on a reply: when the finger lifts, it asks the presenter's listener to reply to
 * that reply under the current post.
 */
package com.belvaza.ui.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyTouchListener implements View.OnTouchListener {
	final BbsDetailPresenter owner;
	final BbsReplayItemInfo reply;

	ReplyTouchListener(BbsDetailPresenter owner, BbsReplayItemInfo reply) {
		this.owner = owner;
		this.reply = reply;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Only ACTION_UP is consumed, even with no listener set. Other actions return false and
		// pass on to the view's own handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (owner.listener != null) {
				owner.listener.replyTo(owner.bbsInfo.getId(),
						this.reply);
			}
			result = true;
		}
		return result;
	}
}
