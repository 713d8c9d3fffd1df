package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import lombok.Setter;

/** Asks whether the card service of the school is up. */
@Setter
public class EcardServiceCheckReqData extends BaseLoginServiceRequest {
	private int schoolCustomerId;

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("schoolCustomerId", schoolCustomerId);
	}

	@Override
	protected String getServiceData() {
		return "ecardServiceCheck";
	}
}
