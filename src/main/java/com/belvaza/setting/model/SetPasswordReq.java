package com.belvaza.setting.model;

import com.belvaza.rest.entities.profile.ProfileReqData;

/** Sets a new password with the code sent to the user's mobile, in place of the old password. */
public class SetPasswordReq extends ProfileReqData {

	public SetPasswordReq() {
		super(UPDATE_DEFAULT_PWD_URL);
	}

	public void setAuthcode(String authcode) {
		put("authcode", authcode);
	}

	public void setNewpwd(String newpwd) {
		put("newpwd", newpwd);
	}
}
