package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads a login answer: the user is its data. */
public class LoginResponseData extends BaseResponseData<LoginUserResult> {

	@Override
	protected LoginUserResult readData(JSONObject json) {
		return json.getObject("data", LoginUserResult.class);
	}
}
