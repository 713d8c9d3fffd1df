package com.belvaza.rest.entities.ecard;

import com.belvaza.rest.entities.BaseResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import lombok.Getter;
import lombok.Setter;

/** The bind answer's data: its own status, the score the user earned and the user as the bind leaves him. */
@Getter
@Setter
public class BindEcardResult extends BaseResult {
	private String score;
	private LoginUserResult user;
}
