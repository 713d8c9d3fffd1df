package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import lombok.Setter;

/** Binds the user to a student of the school by real name and student number; the answer is the user. */
@Setter
public class StudentBindReqData extends BaseLoginServiceRequest {
	private String name;
	private String stuNo;

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("name", name).fluentPut("stuNo", stuNo);
	}

	@Override
	protected String getServiceData() {
		return "bindStudent";
	}
}
