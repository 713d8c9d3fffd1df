package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A sub-reply to a floor, from one user, maybe to another. */
@Getter
@Setter
public class BbsReplaySubItemInfo implements Serializable {
	private long id;
	private Long userId;
	private String name;
	private Long toUserId;
	private String toName;
	private String content;
	private String time;
}
