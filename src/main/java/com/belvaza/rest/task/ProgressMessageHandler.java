/*
 * Handler that turns a message's obj into text with String.valueOf and shows it as a toast through
 * its owning callback; a null obj shows "null".
 */
package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {

	final ProgressTaskCallback owner;

	ProgressMessageHandler(ProgressTaskCallback owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		owner.showToast(String.valueOf(msg.obj));
	}

}
