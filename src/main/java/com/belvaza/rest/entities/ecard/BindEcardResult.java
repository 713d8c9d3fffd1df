package com.belvaza.rest.entities.ecard;

import com.belvaza.rest.entities.BaseResult;

import lombok.Getter;
import lombok.Setter;

/** The bind answer's data: its own status and the score the user earned. */
@Getter
@Setter
public class BindEcardResult extends BaseResult {
	private String score;
}
