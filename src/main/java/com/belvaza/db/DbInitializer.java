package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.rest.entities.my.FriendInfo;

import com.belvaza.support.SystemApplication;
import com.quanotra.MobileCampus.zzu.im.entities.GroupInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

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

	public List<FriendInfo> loadFriends(long owner) {
		return querySystemFriends(owner);
	}

	public FriendInfo getFriend(Long id, Long owner) {
		List<FriendInfo> friends = query(" AND id = ?", String.valueOf(owner), String.valueOf(id));
		return friends.isEmpty() ? null : friends.get(0);
	}

	/** Keeps the members of the user's contact groups as his system friends. */
	public void saveSystemFriends(long owner, List<GroupInfo> groups) {
		SQLiteDatabase db = open();
		try {
			for (GroupInfo group : groups) {
				for (UserInfo user : group.getChilds() != null ? group.getChilds() : new ArrayList<UserInfo>()) {
					ContentValues values = new ContentValues();
					values.put("owner", owner);
					values.put("id", user.getID());
					values.put("name", user.getName());
					values.put("sex", user.getSex());
					db.insertWithOnConflict("im_friend", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS im_friend (owner INTEGER, id INTEGER, name TEXT, nick TEXT, sex TEXT, "
				+ "school TEXT, PRIMARY KEY (owner, id))");
		return db;
	}

	public List<FriendInfo> querySystemFriends(long owner) {
		return query("", String.valueOf(owner));
	}

	private List<FriendInfo> query(String where, String... args) {
		List<FriendInfo> friends = new ArrayList<FriendInfo>();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery("SELECT id, name, nick, sex, school FROM im_friend WHERE owner = ?" + where, args);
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
