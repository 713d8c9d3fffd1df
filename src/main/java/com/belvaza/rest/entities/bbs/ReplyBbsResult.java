package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The reply just made. */
@Getter
@Setter
public class ReplyBbsResult implements Serializable {
	private long id;
	private long time;
	private Integer floor;
	private String photosPath;
	private String photos;
	/** score earned, empty for none */
	private String score;
}
