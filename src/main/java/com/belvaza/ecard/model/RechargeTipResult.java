package com.belvaza.ecard.model;

import lombok.Getter;
import lombok.Setter;

/** The school's top-up tip: its text, and the page that tells more (empty: the text is shown in a dialog). */
@Getter
@Setter
public class RechargeTipResult {
	private String content;
	private String toUrl;
}
