package com.belvaza.rest.entities;

import lombok.Getter;
import lombok.Setter;

/** An answer whose data the caller reads as JSON text. */
@Getter
@Setter
public class DefaultResResult extends BaseResult {
	private String data;
}
