package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the bound card's holder and balance (the home card widget's balance). */
public class LoginEcardInfoRequest extends BaseLoginServiceRequest {
	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "S01004";
	}
}
