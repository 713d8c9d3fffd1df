package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A floor's sub-replies, with its author. */
@Getter
@Setter
public class BbsSubReplayListResult implements Serializable {
	private long userId;
	private String name;
	private BbsreplaySub replySub;
}
