package com.beldatix.remote.support;

import android.content.Context;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * What a request to the campus server does with its answer: the text is read by the ResponseData that
 * {@link #createResponseData} gives; a true status hands its data to {@link #success}, a false one its
 * message to {@link #failed}; an empty answer is {@link #responseEmpty}, a network error {@link #error}.
 */
public abstract class TextTaskCallback<T> {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract ResponseData<T> createResponseData(String text);

	protected abstract void success(T result);

	/** The server refused: its message is shown to the user. */
	protected void failed(String message) {
		LogUtils.debug("request failed: " + message);
		if (context != null && message != null && message.length() > 0) {
			android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	public void error(RemoteAccessorException exception) {
		LogUtils.debug("request error: " + exception.getMessage());
	}

	/** Asked on a network error; true when the failure has been handled and error() need not run. */
	public boolean isServerFailed() {
		return false;
	}

	public void responseEmpty() {
		LogUtils.debug("empty response");
	}

	/** Runs after every outcome of the request, to close what the screen showed while it waited. */
	public void closeUI() {
	}

	/** Handles the answer's text, on the main thread. */
	public void handleText(String text) {
		try {
			handle(text);
		} finally {
			closeUI();
		}
	}

	private void handle(String text) {
		if (text == null || text.trim().length() == 0) {
			responseEmpty();
			return;
		}
		ResponseData<T> data = createResponseData(text);
		try {
			data.toObjectFromJson(text);
		} catch (RuntimeException e) {
			error(new RemoteAccessorException(e.getMessage(), e));
			return;
		}
		if (data.getResultStatus()) {
			success(data.getResultData());
		} else {
			failed(data.getResultMessage());
		}
	}
}
