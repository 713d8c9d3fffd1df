package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the number of applications waiting, the answer's data. */
public class InterestApplyNumberResponseData extends BaseResponseData<InterestApplyNumberResult> {

	@Override
	protected InterestApplyNumberResult readData(JSONObject json) {
		return json.toJavaObject(InterestApplyNumberResult.class);
	}
}
