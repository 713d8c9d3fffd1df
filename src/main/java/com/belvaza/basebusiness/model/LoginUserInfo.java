package com.belvaza.basebusiness.model;

import lombok.Getter;
import lombok.Setter;

/** A user's head picture as kept on the phone: the server's URL and the saved file. */
@Getter
@Setter
public class LoginUserInfo {
	private Long id;
	private String mobile;
	private String userpicurl;
	private String customPicPath;
}
