package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Removes another person's card from the user's card list. */
public class DeleteOtherCardParamateData extends BaseLoginServiceRequest {
	private int otherId;

	public void setOtherId(int otherId) {
		this.otherId = otherId;
	}

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("otherId", otherId);
	}

	@Override
	protected String getServiceData() {
		return "deleteOtherCard";
	}
}
