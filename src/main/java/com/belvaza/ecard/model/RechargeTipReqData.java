package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the school's top-up tip shown on the top-up screen. */
public class RechargeTipReqData extends BaseLoginServiceRequest {
	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "rechargeTip";
	}
}
