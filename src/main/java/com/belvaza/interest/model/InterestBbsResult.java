package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import lombok.Getter;
import lombok.Setter;

/** A page of a circle's posts. */
@Getter
@Setter
public class InterestBbsResult implements Serializable {
	private List<BbsInfoResult> rows;
	private int totalCount;
}
