package com.belvaza.interest.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A chosen circle shown on the list's top. */
@Getter
@Setter
public class ChoiceInterestItem implements Serializable {
	private long id;
	private String name;
	private String image;
}
