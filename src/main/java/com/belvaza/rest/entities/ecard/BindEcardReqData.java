package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import lombok.Setter;

/** Binds the campus card of the given real name and card (or student) number, with its password. */
@Setter
public class BindEcardReqData extends BaseLoginServiceRequest {
	private String userName;
	private String stuNo;
	private String password;

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("userName", userName).fluentPut("stuNo", stuNo).fluentPut("password", password);
	}

	@Override
	protected String getServiceData() {
		return "bindEcard";
	}
}
