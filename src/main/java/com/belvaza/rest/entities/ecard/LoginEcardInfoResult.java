package com.belvaza.rest.entities.ecard;

import lombok.Getter;
import lombok.Setter;

/** The bound card's holder and balance: main purse and subsidy purse, in yuan. */
@Getter
@Setter
public class LoginEcardInfoResult {
	private String name;
	private String outid;
	private String mainFare;
	private String subsidyFare;
}
