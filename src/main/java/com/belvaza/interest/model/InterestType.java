package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A circle type a new circle is created under. */
@Getter
@Setter
public class InterestType implements Serializable {
	private long id;
	private String name;
	private List<String> imageList;
}
