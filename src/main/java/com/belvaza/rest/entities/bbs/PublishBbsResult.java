package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The post just published. */
@Getter
@Setter
public class PublishBbsResult implements Serializable {
	private String score;
	private BbsInfoResult share;
}
