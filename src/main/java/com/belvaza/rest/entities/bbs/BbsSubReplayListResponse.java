package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads a floor's sub-replies. */
public class BbsSubReplayListResponse extends BaseResponseData<BbsSubReplayListResult> {

	@Override
	protected BbsSubReplayListResult readData(JSONObject json) {
		return json.getObject("data", BbsSubReplayListResult.class);
	}
}
