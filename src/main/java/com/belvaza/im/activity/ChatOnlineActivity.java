package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.transform.ChatConstants;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.ui.fragment.FragmentChat;
import com.quanotra.MobileCampus.zzu.im.ChatResponseReceiver;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user named by the "userId" extra (its "title" extra is shown): a message is
 * sent over the IM connection and shown as sent when ChatResponseReceiver hears the server took it;
 * the other user's messages arrive as ChatConstants.RECEIVE_ACTION.
 */
public class ChatOnlineActivity extends AppBaseActivity implements View.OnClickListener {

	protected ChatConnector connector;
	protected final List<ChatMessageInfo> messages = new ArrayList<ChatMessageInfo>();
	protected ArrayAdapter<String> adapter;
	private EditText contentEdit;
	private BroadcastReceiver sentReceiver;
	private final BroadcastReceiver incomingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ChatMessageInfo message = (ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO);
			if (isOwnConversation(message)) {
				save(message);
				messages.add(message);
				refresh();
			}
		}
	};

	public static void launch(Context context, long userId, String title) {
		context.startActivity(new Intent(context, ChatOnlineActivity.class)
				.putExtra(ApplicationPreference.USER_ID_KEY, userId).putExtra("title", title));
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_chat_online;
	}

	@Override
	protected void onCreate() {
		((TextView) findViewById(R.id.tv_chat_title)).setText(getIntent().getStringExtra("title"));
		contentEdit = (EditText) findViewById(R.id.et_chat_content);
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
		sentReceiver = createSentReceiver();
		register(sentReceiver, sentAction());
		register(incomingReceiver, ChatConstants.RECEIVE_ACTION);
		connector = new ChatConnector(this, getLoginUser().getId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connector.start();
					onConnected();
				} catch (Exception e) {
					LogUtils.debug("IM connect failed: " + e.getMessage());
				}
			}
		}, "im-connect").start();
	}

	protected BroadcastReceiver createSentReceiver() {
		return new ChatResponseReceiver(this);
	}

	protected String sentAction() {
		return ChatResponseReceiver.sendResponseAction;
	}

	/** Runs on the connecting thread once the connection is up. */
	protected void onConnected() throws Exception {
	}

	private void register(BroadcastReceiver receiver, String action) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter(action));
		}
	}

	/** A message of this conversation: from the peer to this user. */
	protected boolean isOwnConversation(ChatMessageInfo message) {
		long peer = getIntent().getLongExtra(ApplicationPreference.USER_ID_KEY, 0);
		return message.getGroupId() == null && message.getFromUserId() != null && message.getFromUserId() == peer;
	}

	protected ChatMessageInfo newMessage(String content) {
		ChatMessageInfo message = new ChatMessageInfo();
		message.setToUserId(getIntent().getLongExtra(ApplicationPreference.USER_ID_KEY, 0));
		message.setContent(content);
		return message;
	}

	@Override
	public void onClick(View v) {
		final String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content) || !connector.isActive()) {
			return;
		}
		final ChatMessageInfo message = newMessage(content);
		messages.add(message);
		contentEdit.setText("");
		refresh();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connector.send(message);
				} catch (Exception e) {
					LogUtils.debug("IM send failed: " + e.getMessage());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// not sent: it leaves the list, and its text goes back to the box to send again
							messages.remove(message);
							refresh();
							contentEdit.setText(content);
							showToastMessage("发送失败");
						}
					});
				}
			}
		}, "im-send").start();
	}

	/** The server took the message: it is shown as sent. */
	public void onMessageSent(ChatMessageInfo sent) {
		save(sent);
		for (ChatMessageInfo message : messages) {
			if (sent.getMsgId().equals(message.getMsgId())) {
				message.setSent(true);
			}
		}
		refresh();
	}

	/** Keeps the message for the recent-chat list and tells the list. */
	protected void save(ChatMessageInfo message) {
		new ChatMessageDao().save(getLoginUser().getId(), message);
		sendBroadcast(new Intent(FragmentChat.MSG_LIST_UPDATED_ACTION).setPackage(getPackageName()));
	}

	protected void refresh() {
		adapter.clear();
		long self = getLoginUser().getId();
		for (ChatMessageInfo message : messages) {
			boolean own = message.getFromUserId() == null || message.getFromUserId() == self;
			adapter.add((own ? "我：" : "") + message.getContent() + (own && !message.isSent() ? "（发送中）" : ""));
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sentReceiver);
		unregisterReceiver(incomingReceiver);
		new Thread(new Runnable() {
			@Override
			public void run() {
				connector.stop();
			}
		}).start();
		super.onDestroy();
	}
}
