package com.quanotra.MobileCampus.zzu.im.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.ChatConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.fragment.FragmentChat;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

/**
 * Keeps the user's IM connection open while the recent-chat list lives, saves each message that reaches him in
 * the chat table and tells the list (MSG_LIST_UPDATED_ACTION).
 */
public class ChatSyncManager {

	private final Context context;
	private ChatConnector connector;

	public ChatSyncManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized void start() {
		if (connector != null) {
			return;
		}
		final long self = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				new ChatMessageDao().save(self, (ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
				context.sendBroadcast(new Intent(FragmentChat.MSG_LIST_UPDATED_ACTION).setPackage(context.getPackageName()));
			}
		};
		IntentFilter filter = new IntentFilter(ChatConstants.RECEIVE_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		connector = new ChatConnector(context, self);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connector.start();
				} catch (Exception e) {
					LogUtils.debug("IM sync connect failed: " + e.getMessage());
					// a later start() tries again, with a receiver of its own
					context.unregisterReceiver(receiver);
					synchronized (ChatSyncManager.this) {
						connector = null;
					}
				}
			}
		}, "im-sync").start();
	}
}
