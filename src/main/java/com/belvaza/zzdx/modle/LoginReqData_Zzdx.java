package com.belvaza.zzdx.modle;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ApiUrls;

import lombok.Getter;
import lombok.Setter;

/** The automatic login by token: type "3", the token, and a key made from the time. */
@Getter
@Setter
public class LoginReqData_Zzdx implements JsonTransfer, RequestData {
	private String type;
	private String userName;
	private String password;
	private String time;
	private String flag;
	private String key;
	private String token;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String getRequestMethod() {
		return ApiUrls.LOGIN_URL;
	}
}
