package com.belvaza.rest.entities.profile;

/** Changes the login password: the old one, which the server checks, and the new one. */
public class GRZL004ReqData extends ProfileReqData {

	public GRZL004ReqData(String oldPwd, String newPwd) {
		super(UPDATE_PASSWORD_URL);
		put("oldPwd", oldPwd);
		put("newPwd", newPwd);
	}
}
