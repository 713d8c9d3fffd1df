/*
 * Handler that shows a message's text as a toast and then passes the same text to the owner's
 * onFailedMessage hook, both on the handler's thread.
 */
package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Message;

class ToastMessageHandler extends Handler {

	final ToastTaskCallback owner;

	ToastMessageHandler(ToastTaskCallback owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		owner.showToast(String.valueOf(msg.obj));
		owner.onFailedMessage(String.valueOf(msg.obj));
	}

}
