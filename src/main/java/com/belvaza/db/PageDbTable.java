package com.belvaza.db;

/** 页面缓存: the pages kept for offline reading of the app's database. */
public class PageDbTable extends DbTable {

	public PageDbTable() {
		super("page");
	}
}
