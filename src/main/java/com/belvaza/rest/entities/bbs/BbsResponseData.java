package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the BBS server's answer whose "data" is one object of the given type. */
public class BbsResponseData<T> extends BaseResponseData<T> {

	private final Class<T> type;

	public BbsResponseData(Class<T> type) {
		this.type = type;
	}

	@Override
	protected T readData(JSONObject json) {
		return json.getObject("data", type);
	}
}
