package com.belvaza.bbs.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Topic cards placed in the BBS lists. */
@Getter
@Setter
public class TopicCardResult implements Serializable {
	private List<TopicCardItem> rows;

	/** A card: its topic's title, which list shows it (0 hot, 1 all) and at which position. */
	@Getter
	@Setter
	public static class TopicCardItem implements Serializable {
		private long topicCardId;
		private String title;
		private int showType;
		private int showPosition;
	}
}
