package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.support.SystemApplication;

/** The card events of the user (subsidies read from the card, NFC claims), kept in the app's database. */
public class EventLogDao {

	private static final String CREATE = "CREATE TABLE IF NOT EXISTS event_log (userId TEXT, time INTEGER, type INTEGER, "
			+ "maxOrMinMoney TEXT, maxDetailMoney TEXT, minDetailMoney TEXT, moneys TEXT)";

	public void insertLog(String userId, long time, int type, String maxOrMinMoney, String maxDetailMoney,
			String minDetailMoney, String moneys) {
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DbInitializer.DB_NAME, Context.MODE_PRIVATE, null);
		try {
			db.execSQL(CREATE);
			ContentValues values = new ContentValues();
			values.put("userId", userId);
			values.put("time", time);
			values.put("type", type);
			values.put("maxOrMinMoney", maxOrMinMoney);
			values.put("maxDetailMoney", maxDetailMoney);
			values.put("minDetailMoney", minDetailMoney);
			values.put("moneys", moneys);
			db.insert("event_log", null, values);
		} finally {
			db.close();
		}
	}
}
