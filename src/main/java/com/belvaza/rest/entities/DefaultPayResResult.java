package com.belvaza.rest.entities;

import lombok.Getter;
import lombok.Setter;

/** An answer of the card and payment services whose data the caller reads as JSON text. */
@Getter
@Setter
public class DefaultPayResResult extends BaseResult {
	private String data;
}
