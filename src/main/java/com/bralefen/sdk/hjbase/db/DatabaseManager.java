/*
 * Gives the app one shared handle on the local "living.db" database at schema version 7 and offers
 * save, query, count and delete calls over it. The first getInstance call opens the database and
 * registers DbUpgradeListener to migrate older schemas. Every call catches DbException, prints its
 * stack trace and carries on, so failures show up only as defaults: 0 from count, null from query
 * and queryAll, and no effect for writes.
 */
package com.bralefen.sdk.hjbase.db;

import com.bralefen.sdk.base.db.Database;
import com.bralefen.sdk.base.db.exception.DbException;
import com.bralefen.sdk.base.db.query.Selector;
import com.bralefen.sdk.base.db.query.WhereBuilder;
import com.bralefen.sdk.base.utils.AppConfig;

import java.util.List;

public class DatabaseManager {
	private static DatabaseManager instance;
	private Database database;
	
	/**
	 * Field initializers run before the constructor body, so this is already set when handed to
	 * setUpgradeListener below.
	 */
	Database.UpgradeListener upgradeListener = new DbUpgradeListener(this);

	/**
	 * Synchronized so two threads on first use cannot each open the database.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null)
			instance = new DatabaseManager();
		return instance;
	}

	private DatabaseManager() {
		Database.Config parameter = new Database.Config(AppConfig.getAppContext());
		parameter.setName("living.db");
		parameter.setVersion(7);
		parameter.setUpgradeListener(upgradeListener);

		database = Database.create(parameter);
		database.setDebug(true);
	}

	public long count(Class<?> clazz, WhereBuilder where) {
		Selector selector;
		long count = 0;
		try {
			selector = Selector.from(clazz).where(where);
			count = this.database.count(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A failed count and an empty match both give 0, so callers cannot tell them apart.
		return count;
	}

	public void delete(Object entity) {
		try {
			database.delete(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void delete(Class<?> clazz, WhereBuilder where) {
		try {
			database.delete(clazz, where);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteAll(List<?> objList) {
		try {
			database.deleteAll(objList);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void deleteTable(Class<?> clazz) {
		try {
			database.dropTable(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insert(Object entity) {
		try {
			database.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insertAll(List<?> objList) {
		try {
			database.saveAll(objList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public <T> List<T> query(Class<?> clazz, WhereBuilder where) {
		Selector selector;
		List<?> list = null;
		try {
			selector = Selector.from(clazz).where(where);
			list = database.query(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Unchecked cast: the element type comes from the caller's T, not from clazz, so a
		// mismatch surfaces only when elements are read.
		return (List<T>) list;
	}

	public <T> List<T> queryAll(Class<T> clazz) {
		List<T> list = null;
		try {
			list = database.queryAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
