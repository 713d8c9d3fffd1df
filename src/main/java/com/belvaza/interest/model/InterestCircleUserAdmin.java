package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A circle's admin. */
@Getter
@Setter
public class InterestCircleUserAdmin implements Serializable {
	private long userId;
	private String name;
	private String icon;
}
