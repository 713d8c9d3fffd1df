package com.belvaza.splashscreen.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks the service for the scheduled splash photos. */
public class GetSplashScreenPhotoReq extends BaseLoginServiceRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "getSplashScreenPhoto";
	}
}
