package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A user's BBS profile. */
@Getter
@Setter
public class BbsUserInfoResult implements Serializable {
	private long userId;
	private String name;
	private String customPic;
	private String sex;
	private String schoolName;
	private String userCoverPic;
	private int isDefault;
}
