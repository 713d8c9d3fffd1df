package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The circle types, handed to the circle list. */
@Getter
@Setter
public class InterestCircleTypeModle implements Serializable {
	private DataEntity data;

	/** The types. */
	@Getter
	@Setter
	public static class DataEntity implements Serializable {
		private List<CircleTypeinfo> rows;

		/** One type. */
		@Getter
		@Setter
		public static class CircleTypeinfo implements Serializable {
			private long id;
			private String name;
		}
	}
}
