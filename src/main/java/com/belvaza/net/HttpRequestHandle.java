package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;

/** A request to the campus server that can be cancelled: once cancelled, its answer reaches no callback. */
public class HttpRequestHandle implements SuggestMoneyRequester {

	private volatile boolean cancelled;

	@Override
	public void request(String method, String json, final TextTaskCallback<?> callback) {
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(method, null, json, new TextTaskCallback<Object>() {
			@Override
			protected ResponseData<Object> createResponseData(String text) {
				return null;
			}

			@Override
			protected void success(Object result) {
			}

			@Override
			public void handleText(String text) {
				if (!cancelled) {
					callback.handleText(text);
				}
			}

			@Override
			public void error(RemoteAccessorException exception) {
				if (!cancelled) {
					callback.error(exception);
					callback.closeUI();
				}
			}
		});
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
