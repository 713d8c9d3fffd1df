package com.belvaza.rest.entities;

import lombok.Getter;
import lombok.Setter;

/** The campus server's answer envelope: whether it succeeded, its message and code. */
@Getter
@Setter
public class BaseResult {
	private boolean result_;
	private String message_;
	private int code_;
}
