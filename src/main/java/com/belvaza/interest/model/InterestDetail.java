package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A circle's home: its detail and the user's role in it. */
@Getter
@Setter
public class InterestDetail implements Serializable {
	private long id;
	private String name;
	private String introduce;
	private List<String> headImageList;
	/** cover images */
	private List<String> converImageList;
	private int userCount;
	/** what members are called */
	private String userTitle;
	private int shareCount;
	/** what posts are called */
	private String shareTitle;
	/** -1 not joined, 0 member, 1 admin */
	private int userType;
	private boolean open;
	/** whether joining needs the admin's approval */
	private boolean userApply;
	/** 0 none, 1 applied and waiting */
	private int applyState;
}
