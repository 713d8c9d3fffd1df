package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads a circle's detail. */
public class InterestDetailResponseData extends BaseResponseData<InterestDetail> {

	@Override
	protected InterestDetail readData(JSONObject json) {
		return json.getObject("data", InterestDetail.class);
	}
}
