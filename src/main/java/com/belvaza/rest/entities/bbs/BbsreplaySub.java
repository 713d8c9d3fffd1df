package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of sub-replies. */
@Getter
@Setter
public class BbsreplaySub implements Serializable {
	private List<BbsReplaySubItemInfo> rows;
	private int totalCount;
	private Integer pageSize;
}
