package com.belvaza.rest.entities.regist;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A school a user registers at; as the answer of the school list's sync it also carries the schools added and
 * changed since the last sync, and the time of this one.
 */
@Getter
@Setter
public class SchoolResult implements Serializable {
	private long id;
	private String name;
	public List<SchoolResult> add;
	public List<SchoolResult> update;
	public String maxTime;
}
