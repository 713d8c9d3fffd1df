package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import lombok.Getter;
import lombok.Setter;

/** Sets the signed-in user's nickname and gender. */
@Getter
@Setter
public class PerfertUesrInfoReqData extends BaseLoginServiceRequest {
	private String nickname;
	private String gender;

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("nickname", nickname).fluentPut("gender", gender);
	}

	@Override
	protected String getServiceData() {
		return "perfectUserInfo";
	}
}
