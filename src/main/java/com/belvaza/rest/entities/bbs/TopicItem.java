package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** A topic a post is filed under; id -1 is a new topic the user typed. */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TopicItem implements Serializable {
	private long id;
	private String title;
}
