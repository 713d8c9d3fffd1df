package com.belvaza.db;

/** 聊天记录: the chat messages of the app's database. */
public class ChatDbTable extends DbTable {

	public ChatDbTable() {
		super("chat");
	}
}
