package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of interest circles, each with its latest post. */
@Getter
@Setter
public class InterestCircleListInfo implements Serializable {

	private List<InterestCircleModle> rows;

	/** One circle in a list: image, name, counts with their titles, whether it is open, the user's role. */
	@Getter
	@Setter
	public static class InterestCircleModle implements Serializable {
		private long id;
		private String name;
		private String path;
		private String headImage;
		private int userCount;
		private String userTitle;
		private int shareCount;
		private String shareTitle;
		private boolean open;
		/** -1 not joined, 0 member, 1 admin. */
		private int userType;
		private InterestCircleModleShare share;
	}

	/** The circle's latest post. */
	@Getter
	@Setter
	public static class InterestCircleModleShare implements Serializable {
		private long id;
		private String content;
	}
}
