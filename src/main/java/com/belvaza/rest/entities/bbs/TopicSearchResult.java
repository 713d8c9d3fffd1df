package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of topics found by a key; result is false when no topic has that title. */
@Getter
@Setter
public class TopicSearchResult implements Serializable {
	private String key;
	private int currPage;
	private int pageSize;
	private boolean result;
	private List<TopicItem> rows;
}
