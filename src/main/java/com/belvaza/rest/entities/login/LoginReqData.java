package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.support.SystemApplication;

import lombok.Getter;
import lombok.Setter;

/**
 * A login: by phone and password, or (as the registering subclass) by phone and SMS code, with the
 * registration ticket and school when the phone is new. The device fields are filled here.
 */
@Getter
@Setter
public class LoginReqData implements JsonTransfer, RequestData {
	private String userName;
	private String password;
	private String captcha;
	private String extraData;
	private String netWork;
	private int belvazaVersion;
	private String deviceId = AppUtils.getDeviceId(SystemApplication.getAppInstance());
	private String systemType = "android";
	private String appCode = AppUtils.getMetaData(SystemApplication.getAppInstance(), "APP_CODE");

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String getRequestMethod() {
		return ApiUrls.LOGIN_URL;
	}
}
