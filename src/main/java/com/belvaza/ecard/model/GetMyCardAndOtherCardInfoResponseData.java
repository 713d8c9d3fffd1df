package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the card list answer. */
public class GetMyCardAndOtherCardInfoResponseData extends BaseResponseData<GetMyCardAndOtherCardInfoResult> {
	@Override
	protected GetMyCardAndOtherCardInfoResult readData(JSONObject json) {
		return json.toJavaObject(GetMyCardAndOtherCardInfoResult.class);
	}
}
