/*
 * Broadcast receiver that passes a sent chat message back to the ChatOnlineActivity given at
 * construction. It reacts only to sendResponseAction intents that carry a ChatMessageInfo extra,
 * and hands that object to onMessageSent.
 */
package com.quanotra.MobileCampus.zzu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.transform.ChatConstants;

/**
 *  
 *  发送消息后的广播接收器
 *
 */
public class ChatResponseReceiver extends BroadcastReceiver {

	public final static String sendResponseAction = "com.drarara.mobile.ncp.service.chat.send_response";
	
	private ChatOnlineActivity activity = null;
	
	public ChatResponseReceiver(ChatOnlineActivity act) {
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with any other action, or without the CHAT_MESSAGE_INFO extra, are ignored.
		if (intent.getAction().equals(sendResponseAction)) {
			if (intent.getExtras().containsKey(ChatConstants.CHAT_MESSAGE_INFO)){
				LogUtils.debug("........ 收到通知：发送成功，重绘UI");
				activity.onMessageSent((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
			}
		}
	}

}
