package com.belvaza.basebusiness.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.support.SystemApplication;

/** The users' head pictures in the app's database, by phone. */
public class LoginUserInfoDao {

	private final SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase("belvaza.db", Context.MODE_PRIVATE, null);

	public LoginUserInfoDao() {
		db.execSQL("CREATE TABLE IF NOT EXISTS login_user_info (id INTEGER, mobile TEXT PRIMARY KEY, userpicurl TEXT, custom_pic_path TEXT)");
	}

	/** The user's record; one with a null mobile when none is kept. */
	public LoginUserInfo queryByMobile(String mobile) {
		LoginUserInfo info = new LoginUserInfo();
		Cursor cursor = db.rawQuery("SELECT id, mobile, userpicurl, custom_pic_path FROM login_user_info WHERE mobile = ?",
				new String[] {String.valueOf(mobile)});
		try {
			if (cursor.moveToFirst()) {
				info.setId(cursor.getLong(0));
				info.setMobile(cursor.getString(1));
				info.setUserpicurl(cursor.getString(2));
				info.setCustomPicPath(cursor.getString(3));
			}
		} finally {
			cursor.close();
		}
		return info;
	}

	public void insert(LoginUserInfo info) {
		db.insert("login_user_info", null, values(info));
	}

	public void update(LoginUserInfo info) {
		db.update("login_user_info", values(info), "mobile = ?", new String[] {info.getMobile()});
	}

	private static ContentValues values(LoginUserInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("mobile", info.getMobile());
		values.put("userpicurl", info.getUserpicurl());
		values.put("custom_pic_path", info.getCustomPicPath());
		return values;
	}
}
