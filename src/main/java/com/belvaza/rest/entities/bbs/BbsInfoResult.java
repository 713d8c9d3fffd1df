package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A BBS post as the BBS server sends it, and as the app shows a post still being published. */
@Getter
@Setter
public class BbsInfoResult implements Serializable {
	private long id;
	private Long userId;
	private String name;
	private String icon;
	private String sex;
	private String schoolName;
	private Boolean vip;
	private boolean customAvatar;
	private String content;
	private String topicString;
	private int seeScope;
	private String time;
	private String updateTime;
	/** the day the post was made, yyyyMMdd */
	private String timeStamp;
	private int year;
	private int month;
	private int date;
	/** number of replies */
	private long reply;
	private int shareCount;
	private int allTop;
	private int hotTop;
	private int schoolTop;
	private int isShieldWhite;
	/** the path the photo names are under */
	private String photosPath;
	/** photo names, a JSON array */
	private String photos;
	/** local images of a post still being published */
	private ArrayList<String> imagePath;
	private long circleId;
	private String circleName;
	private Boolean isAdmin;
	private Boolean isAsyncPublishBbs;
	private Boolean isAsyncPublishFailed;
	private String asyncPublishFailesMsg;
}
