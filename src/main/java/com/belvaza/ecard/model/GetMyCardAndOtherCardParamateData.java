package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the user's own cards and the other cards the user added. */
public class GetMyCardAndOtherCardParamateData extends BaseLoginServiceRequest {
	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "getMyCardAndOtherCard";
	}
}
