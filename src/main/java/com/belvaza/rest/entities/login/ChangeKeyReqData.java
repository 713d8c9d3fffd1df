package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ApiUrls;

import lombok.Getter;
import lombok.Setter;

/** The key exchange: the app's public key. */
@Getter
@Setter
public class ChangeKeyReqData implements JsonTransfer, RequestData {
	private String key;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String getRequestMethod() {
		return ApiUrls.EXCHANGE_SECRET_KEY_URL;
	}
}
