package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads a page of a circle's posts. */
public class InterestBbsResponseData extends BaseResponseData<InterestBbsResult> {

	@Override
	protected InterestBbsResult readData(JSONObject json) {
		return json.getObject("data", InterestBbsResult.class);
	}
}
