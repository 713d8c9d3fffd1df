package com.belvaza.ui.fragment;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** What a new post is published to: the BBS list it was started from. */
@Getter
@Setter
public class PublishBbsBo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bbsType;
}
