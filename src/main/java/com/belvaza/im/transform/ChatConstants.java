package com.belvaza.im.transform;

/** Names the chat screens, the IM connector and their broadcasts share. */
public final class ChatConstants {
	/** Extra holding a ChatMessageInfo. */
	public static final String CHAT_MESSAGE_INFO = "chat_message_info";
	/** Broadcast of a message the IM server delivered to this user. */
	public static final String RECEIVE_ACTION = "com.drarara.mobile.ncp.service.chat.receive";

	private ChatConstants() {
	}
}
