package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the school's own bind page, for users whose school binds cards on a page of its own. */
public class GetSpecialBindEcardPageReqData extends BaseLoginServiceRequest {
	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "getSpecialBindEcardPage";
	}
}
