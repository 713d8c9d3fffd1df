package com.belvaza.rest.entities.profile;

import com.belvaza.rest.entities.ApiUrls;

/** Asks for the password-reset code by a voice call to the mobile. */
public class PasswordSendVoiceReqData extends ProfileReqData {

	public PasswordSendVoiceReqData() {
		super(ApiUrls.SEND_CAPTCHA_FROM_PASSWORD_VOICE_URL);
		put("action", "updateDefaultPwd");
	}

	public void setMobile(String mobile) {
		put("mobile", mobile);
	}
}
