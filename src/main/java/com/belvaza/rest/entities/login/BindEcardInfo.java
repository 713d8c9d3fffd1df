package com.belvaza.rest.entities.login;

import lombok.Getter;
import lombok.Setter;

/** A campus card bound to the user; one is the default. */
@Getter
@Setter
public class BindEcardInfo {
	private Boolean defaultCard = false;
	private Param param;

	/** The card's numbers at the school. */
	@Getter
	@Setter
	public static class Param {
		private String outid;
	}
}
