package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;

/** Reads the campus server's envelope ({result_, message_, code_, data}); the subclass reads the result. */
public abstract class BaseResponseData<T> implements ResponseData<T> {

	private boolean status;
	private String message;
	private T data;

	protected abstract T readData(JSONObject json);

	@Override
	public void toObjectFromJson(String jsonData) {
		JSONObject json = JSON.parseObject(jsonData);
		status = json.getBooleanValue("result_");
		message = json.getString("message_");
		data = readData(json);
	}

	@Override
	public T getResultData() {
		return data;
	}

	@Override
	public String getResultMessage() {
		return message;
	}

	@Override
	public boolean getResultStatus() {
		return status;
	}
}
