/*
 * Receiver for group chat that passes a sent message back to the ChatGroupOnlineActivity given at
 * construction. It reacts only to groupSendResponseAction intents carrying a ChatMessageInfo
 * extra, and forwards that object to the activity's onMessageSent.
 */
package com.quanotra.MobileCampus.zzu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.transform.ChatConstants;

/**
 * 描述： 发送消息后的广播接收器
 */
public class GroupChatResponseReceiver extends BroadcastReceiver {

	public final static String groupSendResponseAction = "com.drarara.mobile.ncp.service.chat.group_send_response";
	
	private ChatGroupOnlineActivity activity = null;
	
	public GroupChatResponseReceiver(ChatGroupOnlineActivity act) {
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with another action, or without the CHAT_MESSAGE_INFO extra, are dropped.
		if (intent.getAction().equals(groupSendResponseAction)) {
			if (intent.getExtras().containsKey(ChatConstants.CHAT_MESSAGE_INFO)){
				LogUtils.debug("........ 收到通知：发送成功，重绘UI");
				activity.onMessageSent((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
			}
		}
	}

}
