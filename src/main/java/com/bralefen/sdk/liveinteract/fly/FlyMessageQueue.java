/*
 * Feeds chat messages into a set of FlyView lanes. dispatch turns a ChatBean into a FlyMessage and
 * hands it to the first idle lane, or queues it in pending. Lanes pull queued messages back
 * through nextMessage as their FlyItemProvider. The constructor gives each lane its duration and
 * registers this queue as its provider.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.LinkedList;
import java.util.List;

public class FlyMessageQueue implements FlyView.FlyItemProvider {
	LinkedList<FlyMessage> pending = new LinkedList<FlyMessage>();
	List<FlyView> views;

	public FlyMessageQueue(List<FlyView> flyViews) {
		this.views = flyViews;
		if (flyViews != null) {
			// Lane durations grow by one second per lane, for example 9000, 10000 and 11000 ms for
			// three lanes.
			int offset = 9;
			for (FlyView view : flyViews) {
				view.setAnimationDuration(offset * 1000);
				view.setFlyItemProvider(this);
				offset++;
			}
		}
	}

	@Override
	public FlyMessage nextMessage() {
		// Returns the oldest pending message, so queued messages play first in, first out. It
		// returns null when nothing is queued.
		return pending.size() == 0 ? null : pending.poll();
	}

	public void dispatch(ChatBean msg) {
		if (msg != null) {
			FlyMessage fmsg = new FlyMessage(msg.text, msg.anchorBean);
			// With the privilege switch on, a type 36 message from a sender of level 10 or more
			// becomes a type 1 level-up item, and empty text is not filtered. With the switch off,
			// empty text is dropped.
			if (PreferenceManager.getPrivilegeSwitch()) {
				if (msg.anchorBean != null && msg.anchorBean.level >= 10 && msg.type == 36) {
					fmsg = new FlyMessage(msg.text, msg.anchorBean, 1);
				}
			} else if (TextUtils.isEmpty(msg.text)) {
				return;
			}

			LogUtils.d("FlyItem", "" + "onFlyArrived: " + fmsg.text);
			for (FlyView view : views) {
				// State 1 means idle. Only the first idle lane receives the message.
				if (view.getState() == 1) {
					LogUtils.d("FlyItem", "" + "find idle flyview");
					view.play(fmsg);
					return;
				}
			}
			LogUtils.d("FlyItem", "" + "add flyitem");
			pending.add(fmsg);
		}
	}

	public void setVisible(boolean visible) {
		int viblity = visible ? View.VISIBLE : View.INVISIBLE;
		if (views != null) {
			for (FlyView view : views) {
				view.setVisibility(viblity);
			}
		}
	}

	/**
	 * Drops all queued messages and returns every lane's active items to its idle pool.
	 */
	public void reset() {
		pending.clear();
		if (views != null) {
			for (FlyView view : views) {
				if (view != null) {
					view.recycleActive();
				}
			}
		}
	}

	public boolean isSelfMessage(ChatBean message) {
		boolean selfMsg = message != null && message.sender != null
				&& message.sender.uid != null
				&& message.sender.uid.equals(UserUtils.getUserId());
		return selfMsg;
	}

}
