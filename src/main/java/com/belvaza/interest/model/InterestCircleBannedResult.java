package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of gagged members. */
@Getter
@Setter
public class InterestCircleBannedResult implements Serializable {
	private List<InterestCircleBanned> rows;
}
