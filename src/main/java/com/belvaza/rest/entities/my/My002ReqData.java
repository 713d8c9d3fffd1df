package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the "me" page's numbers: posts, likes, points, level and today's sign-in. */
public class My002ReqData extends BaseLoginServiceRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "my002";
	}
}
