package com.belvaza.rest.entities;

import lombok.Getter;
import lombok.Setter;

/** The answer to a picture upload: code_ 0 is done, and data is the picture's address. */
@Getter
@Setter
public class UpLoadImageResult {
	private boolean result_;
	private int code_;
	private String message_;
	private String data;
}
