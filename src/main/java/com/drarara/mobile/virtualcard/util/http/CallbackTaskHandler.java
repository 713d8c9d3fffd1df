package com.drarara.mobile.virtualcard.util.http;

import com.alibaba.fastjson.JSONObject;

/** One answer of {@link HttpManger}: the parsed JSON with its text (or body), or why it failed. */
public interface CallbackTaskHandler {

	void success(JSONObject json, String content);

	void fail(String message);
}
