package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the answer to deleting another card. */
public class DeleteOtherCardInfoResponseData extends BaseResponseData<DeleteOtherCardInfoResult> {
	@Override
	protected DeleteOtherCardInfoResult readData(JSONObject json) {
		return json.toJavaObject(DeleteOtherCardInfoResult.class);
	}
}
