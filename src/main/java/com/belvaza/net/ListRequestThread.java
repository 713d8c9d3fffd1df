/*
 * Runs a request with a parameter list off the main thread: it fetches JSON through the owner,
 * parses it into the callback's ResponseData and posts success or failure to the owner's
 * main-thread handler.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

import java.util.List;

class ListRequestThread extends Thread {
	final ApiClient owner;
	final String url;
	final String params;
	final List paramList;
	final ResponseCallback callback;

	ListRequestThread(ApiClient owner, String url, String params, List paramList, ResponseCallback callback) {
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.paramList = paramList;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String jsonStr = owner.fetchStringWithParams(url, params, paramList);

			// Parsing runs on this worker thread, so a parse error is caught and posted as a
			// failure just like a fetch error.
			if (callback != null) {
				ResponseData data = callback.createResponseData();
				data.toObjectFromJson(jsonStr);
				owner.handler.post(new ListRequestSuccessRunnable(this, data));
			}
		} catch (Exception e) {
			e.printStackTrace();

			owner.handler.post(new ListRequestFailureRunnable(this, e));

		} finally {
			// The owner is unregistered in every case, after the result has been posted.
			owner.unregisterClient();
		}

	}
}
