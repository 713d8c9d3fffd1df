package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The number of applications waiting. */
@Getter
@Setter
public class InterestApplyNumberResult implements Serializable {
	private int data;
}
