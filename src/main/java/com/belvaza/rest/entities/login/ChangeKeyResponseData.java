package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the key exchange's answer. */
public class ChangeKeyResponseData extends BaseResponseData<ChangeKeyResult> {

	@Override
	protected ChangeKeyResult readData(JSONObject json) {
		return json.getObject("data", ChangeKeyResult.class);
	}
}
