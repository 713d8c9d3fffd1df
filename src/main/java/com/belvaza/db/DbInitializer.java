package com.belvaza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.rest.entities.my.FriendInfo;

import com.belvaza.support.SystemApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's database on the main screen's start, and deletes it when the cache is cleared; keeps the
 * user's system friends (table im_friend: the contacts of his groups).
 */
public class DbInitializer {

	static final String DB_NAME = "belvaza.db";

	public void init() {
		SystemApplication.getInstance().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).close();
	}

	public void reset() {
		SystemApplication.getInstance().deleteDatabase(DB_NAME);
	}

	public List<FriendInfo> querySystemFriends(long owner) {
		List<FriendInfo> friends = new ArrayList<FriendInfo>();
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS im_friend (owner INTEGER, id INTEGER, name TEXT, nick TEXT, sex TEXT, "
					+ "school TEXT, PRIMARY KEY (owner, id))");
			Cursor cursor = db.rawQuery("SELECT id, name, nick, sex, school FROM im_friend WHERE owner = ?",
					new String[] {String.valueOf(owner)});
			while (cursor.moveToNext()) {
				FriendInfo friend = new FriendInfo();
				friend.setId(cursor.getLong(0));
				friend.setFriendName(cursor.getString(1));
				friend.setFriendNickName(cursor.getString(2));
				friend.setSex(cursor.getString(3));
				friend.setCustomName_(cursor.getString(4));
				friends.add(friend);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return friends;
	}
}
