package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the answer to a reported share: the points are its data. */
public class ShareAddCreditResponseData extends BaseResponseData<ShareAddCreditResult> {

	@Override
	protected ShareAddCreditResult readData(JSONObject json) {
		return json.getObject("data", ShareAddCreditResult.class);
	}
}
