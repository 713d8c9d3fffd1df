package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanotra.MobileCampus.zzu.im.entities.ChatGroupInfo;

/** The chat groups known on this device (table im_group). */
public class ChatGroupDao {

	private SQLiteDatabase open() {
		SQLiteDatabase db = ChatMessageDao.open();
		db.execSQL("CREATE TABLE IF NOT EXISTS im_group (id TEXT PRIMARY KEY, name TEXT)");
		return db;
	}

	public void saveGroup(ChatGroupInfo group) {
		ContentValues values = new ContentValues();
		values.put("id", group.getId());
		values.put("name", group.getName());
		SQLiteDatabase db = open();
		try {
			db.insertWithOnConflict("im_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}

	public ChatGroupInfo getGroup(String id) {
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery("SELECT name FROM im_group WHERE id = ?", new String[] {id});
			ChatGroupInfo group = null;
			if (cursor.moveToFirst()) {
				group = new ChatGroupInfo();
				group.setId(id);
				group.setName(cursor.getString(0));
			}
			cursor.close();
			return group;
		} finally {
			db.close();
		}
	}
}
