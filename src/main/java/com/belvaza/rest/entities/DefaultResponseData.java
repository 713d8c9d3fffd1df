package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

/** Reads an answer as a {@link DefaultResResult}. */
public class DefaultResponseData extends BaseResponseData<DefaultResResult> {

	@Override
	protected DefaultResResult readData(JSONObject json) {
		return json.toJavaObject(DefaultResResult.class);
	}
}
