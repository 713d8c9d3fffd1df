package com.belvaza.net;

/** Hands a failed request's exception to its callback on the main thread. */
class ListRequestFailureRunnable implements Runnable {
	final ListRequestThread thread;
	final Exception error;

	ListRequestFailureRunnable(ListRequestThread thread, Exception error) {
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
