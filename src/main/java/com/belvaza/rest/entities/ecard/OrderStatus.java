package com.belvaza.rest.entities.ecard;

import lombok.Getter;
import lombok.Setter;

/** One step of a top-up order: its number, description and time. */
@Getter
@Setter
public class OrderStatus {
	private int order_status;
	private String order_status_dscrp;
	private String order_opdt;
}
