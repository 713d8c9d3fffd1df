package com.belvaza.rest.entities.ecard;

import lombok.Getter;
import lombok.Setter;

/** A pay way of a third-party order: the gateway's name and icon. */
@Getter
@Setter
public class ThirdPayWay {
	private String gateway_name;
	private String gateway_icon;
}
