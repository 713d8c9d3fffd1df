package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

/** Hands a read answer to the request's callback on the main thread. */
class RequestSuccessRunnable implements Runnable {
	final RequestThread thread;
	final ResponseData data;

	RequestSuccessRunnable(RequestThread thread, ResponseData data) {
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
