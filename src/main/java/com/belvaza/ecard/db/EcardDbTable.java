package com.belvaza.ecard.db;

import com.belvaza.db.DbTable;

/** 一卡通数据: the campus cards' records of the app's database. */
public class EcardDbTable extends DbTable {

	public EcardDbTable() {
		super("ecard");
	}
}
