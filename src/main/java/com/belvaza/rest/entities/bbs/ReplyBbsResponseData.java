package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the reply just made. */
public class ReplyBbsResponseData extends BaseResponseData<ReplyBbsResult> {

	@Override
	protected ReplyBbsResult readData(JSONObject json) {
		return json.getObject("data", ReplyBbsResult.class);
	}
}
