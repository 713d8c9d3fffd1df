package com.belvaza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.support.SystemApplication;

/** A table of the app's database, by name. */
public abstract class DbTable {

	private final String table;

	protected DbTable(String table) {
		this.table = table;
	}

	/** Deletes every row of the table, if the app has made it. */
	public void clearAll() {
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DbInitializer.DB_NAME, Context.MODE_PRIVATE, null);
		try {
			Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
			boolean exists = cursor.moveToFirst();
			cursor.close();
			if (exists) {
				db.delete(table, null, null);
			}
		} finally {
			db.close();
		}
	}
}
