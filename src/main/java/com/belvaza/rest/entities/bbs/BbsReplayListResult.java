package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of a post's replies. */
@Getter
@Setter
public class BbsReplayListResult implements Serializable {
	private List<BbsReplayItemInfo> rows;
	private int totalCount;
}
