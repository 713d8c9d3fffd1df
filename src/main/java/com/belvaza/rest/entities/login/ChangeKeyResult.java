package com.belvaza.rest.entities.login;

import lombok.Getter;
import lombok.Setter;

/** The key exchange's answer: the session and its AES key (Base64). */
@Getter
@Setter
public class ChangeKeyResult {
	private String session;
	private String key;
}
