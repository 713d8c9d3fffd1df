package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the ad policy (策略) of the user's school. */
public class GetXunFeiCeLveReqData extends BaseLoginServiceRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "getXunFeiCeLve";
	}
}
