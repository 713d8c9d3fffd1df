package com.belvaza.net;

/** Hands a failed request's exception to its callback on the main thread. */
class RequestFailureRunnable implements Runnable {
	final RequestThread thread;
	final Exception error;

	RequestFailureRunnable(RequestThread thread, Exception error) {
		this.thread = thread;
		this.error = error;
	}

	@Override
	public void run() {
		if (thread.callback != null) {
			thread.callback.onError(error);
		}
	}
}
