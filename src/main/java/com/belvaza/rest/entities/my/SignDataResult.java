package com.belvaza.rest.entities.my;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A day's sign-in: the points it earned and how many days in a row the user has signed in. */
@Getter
@Setter
public class SignDataResult implements Serializable {
	private String score;
	private int days;
}
