/*
 * Delivers a SchoolSyncThread outcome on the handler's Looper thread: message code 1 means success
 * and any other code means failure. If no listener is set, the outcome is dropped.
 */
package com.belvaza.ecard.school;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler {

	final SchoolSyncThread sync;
	
	SyncHandler(SchoolSyncThread sync) {
		this.sync = sync;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (sync.listener != null) {
			sync.listener.onSyncFinished(msg.what == 1);
		}
	}
	
}
