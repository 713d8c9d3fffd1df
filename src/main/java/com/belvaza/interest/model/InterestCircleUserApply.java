package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A user's application to join a circle. */
@Getter
@Setter
public class InterestCircleUserApply implements Serializable {
	private long id;
	private long userId;
	private String name;
	private String icon;
	private String reason;
	private long createTime;
}
