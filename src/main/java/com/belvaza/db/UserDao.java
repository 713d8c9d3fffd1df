package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.support.SystemApplication;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The friends a user added himself (table im_user, one row per owner and friend). */
public class UserDao {

	private static final String CREATE = "CREATE TABLE IF NOT EXISTS im_user (owner INTEGER, id INTEGER, name TEXT, sex TEXT, "
			+ "tel TEXT, icon TEXT, PRIMARY KEY (owner, id))";

	private SQLiteDatabase open() {
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DbInitializer.DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL(CREATE);
		return db;
	}

	public List<UserInfo> queryFriends(long owner) {
		return query("owner = ?", new String[] {String.valueOf(owner)});
	}

	public UserInfo getUser(long id, long owner) {
		List<UserInfo> users = query("owner = ? AND id = ?", new String[] {String.valueOf(owner), String.valueOf(id)});
		return users.isEmpty() ? null : users.get(0);
	}

	public void saveFriend(UserInfo user, long owner) {
		ContentValues values = new ContentValues();
		values.put("owner", owner);
		values.put("id", user.getID());
		values.put("name", user.getName());
		values.put("sex", user.getSex());
		values.put("tel", user.getTelNum());
		values.put("icon", user.getIcon());
		SQLiteDatabase db = open();
		try {
			db.insertWithOnConflict("im_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}

	public void deleteFriend(long id, long owner) {
		SQLiteDatabase db = open();
		try {
			db.delete("im_user", "owner = ? AND id = ?", new String[] {String.valueOf(owner), String.valueOf(id)});
		} finally {
			db.close();
		}
	}

	private List<UserInfo> query(String where, String[] args) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.query("im_user", new String[] {"id", "name", "sex", "tel", "icon"}, where, args, null, null, "name");
			while (cursor.moveToNext()) {
				UserInfo user = new UserInfo();
				user.setID(cursor.getLong(0));
				user.setName(cursor.getString(1));
				user.setSex(cursor.getString(2));
				user.setTelNum(cursor.getString(3));
				user.setIcon(cursor.getString(4));
				user.setRegedit(true);
				users.add(user);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return users;
	}
}
