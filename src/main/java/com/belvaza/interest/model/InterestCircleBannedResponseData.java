package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads a page of gagged members. */
public class InterestCircleBannedResponseData extends BaseResponseData<InterestCircleBannedResult> {

	@Override
	protected InterestCircleBannedResult readData(JSONObject json) {
		return json.getObject("data", InterestCircleBannedResult.class);
	}
}
