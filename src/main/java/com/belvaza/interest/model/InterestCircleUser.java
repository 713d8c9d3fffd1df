package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A member of a circle. */
@Getter
@Setter
public class InterestCircleUser implements Serializable {
	private long userId;
	private String name;
	private String icon;
	/** "男" or "女". */
	private String sex;
	private String schoolName;
	private long createTime;
}
