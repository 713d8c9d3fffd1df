package com.belvaza.social.auth;

import lombok.Getter;
import lombok.Setter;

/** A third-party account as its platform returns it at sign-in. */
@Getter
@Setter
public class SocialUser {
	private String openId;
	private String nickname;
	private String avatarUrl;
}
