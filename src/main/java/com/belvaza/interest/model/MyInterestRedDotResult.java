package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Which of the user's circles have news. */
@Getter
@Setter
public class MyInterestRedDotResult implements Serializable {
	private List<MyInterestRedDotItem> data;

	/** Whether one circle has news. */
	@Getter
	@Setter
	public static class MyInterestRedDotItem implements Serializable {
		private long circleId;
		private Boolean redDot;
	}
}
