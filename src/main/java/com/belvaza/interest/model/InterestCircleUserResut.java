package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A circle's members. */
@Getter
@Setter
public class InterestCircleUserResut implements Serializable {
	private int userCount;
	private List<InterestCircleUser> rows;
}
