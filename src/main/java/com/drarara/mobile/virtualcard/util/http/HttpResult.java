package com.drarara.mobile.virtualcard.util.http;

import com.alibaba.fastjson.JSONObject;

/** A server answer: its JSON, the text, and the plain result the JSON carries in data. */
public class HttpResult {

	private final JSONObject json;
	private final String content;

	public HttpResult(JSONObject json, String content) {
		this.json = json;
		this.content = content;
	}

	public JSONObject getJson() {
		return json;
	}

	public String getContent() {
		return content;
	}

	public String getPlanResultJson() {
		return json == null ? null : json.getString("data");
	}
}
