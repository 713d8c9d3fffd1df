package com.belvaza.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's conversations, newest first, from the messages kept in im_chat. */
public class RecentMessageDao {

	public List<MessageInfo> getRecentMessages(long owner, int limit) {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		SQLiteDatabase db = ChatMessageDao.open();
		try {
			Cursor cursor = db.rawQuery("SELECT peer, grp FROM im_chat WHERE owner = ? GROUP BY peer, grp ORDER BY MAX(time) DESC LIMIT ?",
					new String[] {String.valueOf(owner), String.valueOf(limit)});
			while (cursor.moveToNext()) {
				MessageInfo info = new MessageInfo();
				info.setUserId(cursor.getString(0));
				info.setGroup(cursor.getInt(1) == 1);
				list.add(info);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return list;
	}

	/** Deletes the owner's conversation with the user or group, its messages with it. */
	public void delete(long owner, MessageInfo info) {
		SQLiteDatabase db = ChatMessageDao.open();
		try {
			db.delete("im_chat", "owner = ? AND peer = ? AND grp = ?",
					new String[] {String.valueOf(owner), info.getUserId(), info.isGroup() ? "1" : "0"});
		} finally {
			db.close();
		}
	}
}
