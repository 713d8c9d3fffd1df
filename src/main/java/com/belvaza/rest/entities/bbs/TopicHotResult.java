package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Hot topics. */
@Getter
@Setter
public class TopicHotResult implements Serializable {
	private String path;
	private List<TopicItem> rows;
}
