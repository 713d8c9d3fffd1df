package com.beldatix.mobile.client;

/** A server answer read from its JSON text. */
public interface ResponseData<T> {

	void toObjectFromJson(String jsonData);

	T getResultData();

	String getResultMessage();

	boolean getResultStatus();
}
