package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

/** Reads an answer as a {@link DefaultPayResResult}. */
public class DefaultPayResponseData extends BaseResponseData<DefaultPayResResult> {

	@Override
	protected DefaultPayResResult readData(JSONObject json) {
		return json.toJavaObject(DefaultPayResResult.class);
	}
}
