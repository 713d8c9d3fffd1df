package com.belvaza.net;

import com.beldatix.remote.support.TextTaskCallback;

/** Sends a request of the campus server (its method and JSON) whose answer goes to the callback. */
public interface SuggestMoneyRequester {
	void request(String method, String json, TextTaskCallback<?> callback);
}
