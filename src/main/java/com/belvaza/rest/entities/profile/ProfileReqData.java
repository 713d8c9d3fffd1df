package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * A request about the logged-in user's own account (password, mobile, profile, feedback): the action's path
 * under the service base URL and its fields, sent with the user's token.
 */
public class ProfileReqData implements JsonTransfer, RequestData {

	public static final String UPDATE_PASSWORD_URL = "cam_iface40/updatePassword.action";
	public static final String UPDATE_DEFAULT_PWD_URL = "cam_iface40/updateDefaultPwd.action";
	public static final String CHECK_CHANGE_MOBILE_OLD_URL = "cam_iface40/checkChangeMobileOld.action";
	public static final String CHANGE_MOBILE_URL = "cam_iface40/changeMobile.action";
	public static final String UPDATE_USER_INFO_URL = "cam_iface40/updateUserInfo.action";
	public static final String SUGGEST_URL = "cam_iface40/addSuggestion.action";

	private final String method;
	private final JSONObject fields = new JSONObject();

	public ProfileReqData(String method) {
		this.method = method;
	}

	public ProfileReqData put(String key, Object value) {
		fields.put(key, value);
		return this;
	}

	@Override
	public String getRequestMethod() {
		return method;
	}

	@Override
	public String toJsonString() {
		String token = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getToken();
		return new JSONObject(fields).fluentPut("token", token).toJSONString();
	}
}
