package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.quanotra.MobileCampus.zzu.im.GroupChatResponseReceiver;
import com.belvaza.db.ChatGroupDao;
import com.quanotra.MobileCampus.zzu.im.entities.ChatGroupInfo;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

/** Group chat in the group named by the "gid" extra: its messages go to every member who is online. */
public class ChatGroupOnlineActivity extends ChatOnlineActivity {

	public static void launch(Context context, long groupId, String name) {
		context.startActivity(new Intent(context, ChatGroupOnlineActivity.class)
				.putExtra(ApplicationPreference.GROUP_ID_KEY, groupId).putExtra("title", name));
	}

	private long groupId() {
		return getIntent().getLongExtra(ApplicationPreference.GROUP_ID_KEY, 0);
	}

	@Override
	protected BroadcastReceiver createSentReceiver() {
		return new GroupChatResponseReceiver(this);
	}

	@Override
	protected String sentAction() {
		return GroupChatResponseReceiver.groupSendResponseAction;
	}

	@Override
	protected void onConnected() throws Exception {
		connector.join(groupId());
	}

	@Override
	protected boolean isOwnConversation(ChatMessageInfo message) {
		return message.getGroupId() != null && message.getGroupId() == groupId();
	}

	/** The group's name, as the chat was opened with it, names it in the recent-chat list. */
	@Override
	protected void save(ChatMessageInfo message) {
		if (!android.text.TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			ChatGroupInfo group = new ChatGroupInfo();
			group.setId(String.valueOf(groupId()));
			group.setName(getIntent().getStringExtra("title"));
			new ChatGroupDao().saveGroup(group);
		}
		super.save(message);
	}

	@Override
	protected ChatMessageInfo newMessage(String content) {
		ChatMessageInfo message = new ChatMessageInfo();
		message.setGroupId(groupId());
		message.setContent(content);
		return message;
	}
}
