package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A reply (a floor) to a post, with the first of its sub-replies. */
@Getter
@Setter
public class BbsReplayItemInfo implements Serializable {
	private long id;
	private Long userId;
	private String name;
	private String icon;
	private String sex;
	private String schoolName;
	private Boolean vip;
	private boolean customAvatar;
	private String content;
	private String time;
	private Integer floor;
	private String photosPath;
	private String photos;
	private Boolean isLike;
	private int likeCount;
	private BbsreplaySub replySub;
}
