package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A member the admin has gagged. */
@Getter
@Setter
public class InterestCircleBanned implements Serializable {
	private long id;
	private long userId;
	private String name;
	private String icon;
	private long createTime;
}
