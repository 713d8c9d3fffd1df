package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaza.support.SystemApplication;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

/** The chat messages a user sent and received (table im_chat: owner, peer user or group, one row a message). */
public class ChatMessageDao {

	static final String CREATE = "CREATE TABLE IF NOT EXISTS im_chat (owner INTEGER, msg_id TEXT, peer TEXT, grp INTEGER, from_id INTEGER, "
			+ "content TEXT, type INTEGER, time INTEGER, UNIQUE (owner, msg_id))";

	static SQLiteDatabase open() {
		SQLiteDatabase db = SystemApplication.getInstance().openOrCreateDatabase(DbInitializer.DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL(CREATE);
		return db;
	}

	/** Keeps a message the owner sent or received, once: its peer is the group, else the other user. */
	public void save(long owner, ChatMessageInfo message) {
		Long from = message.getFromUserId();
		Long peer = message.getGroupId() != null ? message.getGroupId()
				: from == null || from == owner ? message.getToUserId() : from;
		ContentValues values = new ContentValues();
		values.put("owner", owner);
		values.put("msg_id", message.getMsgId());
		values.put("peer", String.valueOf(peer));
		values.put("grp", message.getGroupId() != null ? 1 : 0);
		values.put("from_id", message.getFromUserId());
		values.put("content", message.getContent());
		values.put("type", message.getOperateType());
		values.put("time", message.getTime() > 0 ? message.getTime() : System.currentTimeMillis());
		SQLiteDatabase db = open();
		try {
			db.insertWithOnConflict("im_chat", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} finally {
			db.close();
		}
	}

	public int getMessageCount(long owner, long userId) {
		return count(owner, String.valueOf(userId), 0);
	}

	public int getGroupMessageCount(long owner, String groupId) {
		return count(owner, groupId, 1);
	}

	public ChatMessageInfo getLastMessage(long owner, long userId) {
		return last(owner, String.valueOf(userId), 0);
	}

	public ChatMessageInfo getLastGroupMessage(long owner, String groupId) {
		return last(owner, groupId, 1);
	}

	private int count(long owner, String peer, int group) {
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM im_chat WHERE owner = ? AND peer = ? AND grp = ?",
					new String[] {String.valueOf(owner), peer, String.valueOf(group)});
			int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			cursor.close();
			return count;
		} finally {
			db.close();
		}
	}

	private ChatMessageInfo last(long owner, String peer, int group) {
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery("SELECT from_id, content, type, time FROM im_chat WHERE owner = ? AND peer = ? AND grp = ? "
					+ "ORDER BY time DESC, rowid DESC LIMIT 1", new String[] {String.valueOf(owner), peer, String.valueOf(group)});
			ChatMessageInfo message = null;
			if (cursor.moveToFirst()) {
				message = new ChatMessageInfo();
				message.setFromUserId(cursor.isNull(0) ? null : cursor.getLong(0));
				message.setContent(cursor.getString(1));
				message.setOperateType(cursor.getInt(2));
				message.setTime(cursor.getLong(3));
			}
			cursor.close();
			return message;
		} finally {
			db.close();
		}
	}
}
