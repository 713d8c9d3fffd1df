package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the top-up amount suggested to the user (the "other amount" dialog offers it). */
public class SuggestMoneyReqData extends BaseLoginServiceRequest {
	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "suggestMoney";
	}
}
