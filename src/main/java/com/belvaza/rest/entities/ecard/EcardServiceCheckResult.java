package com.belvaza.rest.entities.ecard;

import com.belvaza.rest.entities.BaseResult;

import lombok.Getter;
import lombok.Setter;

/** The school's card service state: status 1 is down. */
@Getter
@Setter
public class EcardServiceCheckResult extends BaseResult {
	private Data data;

	@Getter
	@Setter
	public static class Data {
		private int status;
	}
}
