package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

import org.apache.http.Header;

/**
 * What an asynchronous request does with its answer: createResponseData reads it; a true status goes to
 * onSuccess, a false one to onFailure, an exception to onError. A callback may answer in the other form
 * instead: onResponseSuccess and onResponseFailure, with the request's tag and status.
 */
public interface ResponseCallback<T> {

	default ResponseData<T> createResponseData() {
		return null;
	}

	@SuppressWarnings("unchecked")
	default void onSuccess(Object result) {
		onResponseSuccess(null, 200, (T) result);
	}

	default void onFailure(String message) {
		onResponseFailure(null, 200, null, message, null);
	}

	default void onError(Exception e) {
		onResponseFailure(null, 0, null, null, e);
	}

	default void onResponseSuccess(Object tag, int statusCode, T result) {
	}

	default void onResponseFailure(Object tag, int statusCode, Header[] headers, String responseString, Throwable error) {
	}
}
