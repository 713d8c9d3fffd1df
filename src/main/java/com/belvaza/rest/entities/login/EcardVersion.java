package com.belvaza.rest.entities.login;

import lombok.Getter;
import lombok.Setter;

/** The version of the school's campus card system. */
@Getter
@Setter
public class EcardVersion {
	private String code;
}
