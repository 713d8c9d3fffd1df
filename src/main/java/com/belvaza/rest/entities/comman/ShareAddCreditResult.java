package com.belvaza.rest.entities.comman;

import lombok.Getter;
import lombok.Setter;

/** What a reported share earned: the points, empty when none. */
@Getter
@Setter
public class ShareAddCreditResult {
	private String score;
}
