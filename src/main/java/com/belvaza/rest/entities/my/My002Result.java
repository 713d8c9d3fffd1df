package com.belvaza.rest.entities.my;

import lombok.Getter;
import lombok.Setter;

/** The "me" page's numbers. */
@Getter
@Setter
public class My002Result {
	private int bbsCount;
	private int likeCount;
	private int score;
	private String shape;
	private boolean signed;
}
