package com.drarara.mobile.virtualcard.util.http;

import com.alibaba.fastjson.JSONObject;

/** The screens' form of {@link CallbackTaskHandler}: the answer as text and as {@link HttpResult}, or an error. */
public abstract class HttpCallback implements CallbackTaskHandler {

	public abstract void getHttpResult(String result);

	public abstract void getHttpResult(HttpResult result);

	public abstract void getHttpErrorResponse(int errorno, String strerror);

	@Override
	public void success(JSONObject json, String content) {
		getHttpResult(content);
		getHttpResult(new HttpResult(json, content));
	}

	@Override
	public void fail(String message) {
		getHttpErrorResponse(-1, message);
	}
}
