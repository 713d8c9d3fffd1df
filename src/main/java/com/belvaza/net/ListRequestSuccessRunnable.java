package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

/** Hands a read answer to the request's callback on the main thread. */
class ListRequestSuccessRunnable implements Runnable {
	final ListRequestThread thread;
	final ResponseData data;

	ListRequestSuccessRunnable(ListRequestThread thread, ResponseData data) {
		this.thread = thread;
		this.data = data;
	}

	@Override
	public void run() {
		if (data.getResultStatus()) {
			thread.callback.onSuccess(data.getResultData());
		} else {
			thread.callback.onFailure(data.getResultMessage());
		}
	}
}
